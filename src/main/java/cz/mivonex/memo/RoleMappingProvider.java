package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.RoleMapping;

import java.util.HashSet;
import java.util.Set;

/**
 * Local implementation of role mapping source backed by the role mapping store.
 */
@Component
@ManagedName("manageRoleMappingLocal")
public class RoleMappingProvider implements RoleMappingSource {

    /**
     * Role mapping data access source.
     */
    @Inject
    public RoleMappingDao roleMappingStore;

    @Override
    public RoleMapping findRoleMapping(DatabaseRoleMarker databaseRole) {
        // Looks the mapping up by the enum constant's name, so renaming a role constant breaks the
        // lookup of stored mappings.
        return roleMappingStore.findByName(databaseRole.name());
    }

    @Override
    public Set<RoleMapping> getAllRoleMappings() {
        // Every call builds all mappings again and saves each one to the store as a side effect.
        Set<RoleMapping> roles = new HashSet<>();
        // Each permission name is checked against its level before saving; a misspelled or
        // misplaced name throws IllegalArgumentException, stopping the loop partway with the
        // earlier mappings already saved.
        roles.add(globalRoleMapping(AdminRole.APPLICATION_ADMIN, "APPLICATION_SETTINGS_EDIT", "REPOSITORY_MANAGE", "REPOSITORY_DEFRAG"));
        roles.add(globalRoleMapping(AdminRole.USER_ADMIN, "USER_ADD", "USER_REMOVE"));
        roles.add(globalRoleMapping(AdminRole.DATABASE_ADMIN, "DATABASE_ADD", "DATABASE_REMOVE"));
        roles.add(globalRoleMapping(AdminRole.RIGHT_ADMIN, "ROLE_VIEW", "ROLE_ADD", "ROLE_ASSIGN"));
        roles.add(globalRoleMapping(AdminRole.REPOSITORY_BACKUPER, "REPOSITORY_BACKUP"));
        roles.add(userRoleMapping(UserPermission.USER_VIEWER, "USER_VIEW"));
        roles.add(userRoleMapping(UserPermission.USER_SETTER, "USER_SET"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_VIEWER, "DATABASE_VIEW", "DATABASE_DUPLICITY_VIEW", "ELEMENT_VIEW"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_SETTER, "DATABASE_SET"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_OWNER, "DATABASE_CLEANUP", "DATABASE_ADD_USERDATABSE", "DATABASE_REMOVE_USERDATABASE"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_EDITOR, "ELEMENT_ADD", "ELEMENT_EDIT", "ELEMENT_COPY", "ELEMENT_MOVE", "ELEMENT_REVALIDATE", "ELEMENT_INVALIDATE", "ELEMENT_REMOVE",
            "ELEMENT_DUPLICITY_IGNORE", "ELEMENT_DUPLICITY_UNIGNORE"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_EXPORTER, "DATABASE_EXPORT"));
        roles.add(databaseRoleMapping(DatabasePermission.DATABASE_IMPORTER, "DATABASE_IMPORT"));
        roles.add(databaseRoleMapping(DatabasePermission.LESSON_VIEWER, "LESSON_VIEW"));
        roles.add(databaseRoleMapping(DatabasePermission.LESSON_EDITOR, "LESSON_ADD", "LESSON_EDIT", "LESSON_COPY", "LESSON_MOVE", "LESSON_REMOVE", "LESSON_FOLDER_ADD", "LESSON_FOLDER_EDIT", "LESSON_FOLDER_MOVE",
            "LESSON_FOLDER_REMOVE", "LESSON_ITEM_ADD", "LESSON_ITEM_MOVE", "LESSON_ITEM_REMOVE"));

        roles.add(userDatabaseRoleMapping(UserDatabaseRole2.USER_DATABASE_OPENER, "USER_DATABASE_OPEN", "USER_DATABASE_CUSTOMIZE", "USER_DATABASE_WEB_SOURCE_EDIT", "ELEMENT_SET_SHOW", "ELEMENT_SET_HIDE"));
        roles.add(userDatabaseRoleMapping(UserDatabaseRole2.USER_DATABASE_SETTER, "USER_DATABASE_SET"));
        roles.add(userDatabaseRoleMapping(UserDatabaseRole2.USER_DATABASE_LEARNER, "USER_DATABASE_LEARN", "ELEMENT_STATUS_CHANGE", "START_LESSON_LEARNING"));
        return roles;
    }

    /**
     * Builds global-level role mapping.
     *
     * @param adminRole admin role to map
     * @param permissions global-level permissions to be assigned
     * @return role mapping of the given data
     */
    private RoleMapping globalRoleMapping(AdminRole adminRole, String... permissions) {
        for (String permission : permissions) {
            // Rejecting a non-global permission here keeps global roles from granting
            // narrower-scoped rights.
            if (!PermissionNames.isAdminPermission(permission)) {
                throw new IllegalArgumentException("Permission " + permission + " is not a global permission");
            }
        }
        return buildRoleMapping(adminRole, permissions);
    }

    /**
     * Builds user-level role mapping.
     *
     * @param userPermission user role to map
     * @param permissions user-level permissions to be assigned
     * @return role mapping of the given data
     */
    private RoleMapping userRoleMapping(UserPermission userPermission, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionNames.isUserPermission(permission)) {
                throw new IllegalArgumentException("Permission " + permission + " is not a user permission");
            }
        }
        return buildRoleMapping(userPermission, permissions);
    }

    /**
     * Builds database-level role mapping.
     *
     * @param databaseRole database role to map
     * @param permissions database-level permissions to be assigned
     * @return role mapping of the given data
     */
    private RoleMapping databaseRoleMapping(DatabasePermission databaseRole, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionNames.isDatabasePermission(permission)) {
                throw new IllegalArgumentException("Permission " + permission + " is not a database permission");
            }
        }
        return buildRoleMapping(databaseRole, permissions);
    }

    /**
     * Builds user database-level role mapping.
     *
     * @param userDatabaseRole user database role to map
     * @param permissions user database-level permissions to be assigned
     * @return role mapping of the given data
     */
    private RoleMapping userDatabaseRoleMapping(UserDatabaseRole2 userDatabaseRole, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionNames.isUserDatabasePermission(permission)) {
                throw new IllegalArgumentException("Permission " + permission + " is not a user database permission");
            }
        }
        return buildRoleMapping(userDatabaseRole, permissions);
    }

    /**
     * Builds role mapping and saves it to the source.
     *
     * @param marker marker used to extract database permission from
     * @param permissions permissions contained in the result
     * @return created role mapping
     */
    private RoleMapping buildRoleMapping(DatabaseRoleMarker marker, String... permissions) {
        // Saved before it is returned, so building a mapping always writes to the store.
        RoleMapping mapping = new RoleMapping(marker, permissions);
        roleMappingStore.insert(mapping);
        return mapping;
    }

}
