/*
 * Creates and looks up roles for the role service. The user, database, user-database and
 * all-global methods each build one role for every constant of their permission enum. Each takes
 * its mapping from roleMappingSource, inserts the role into roleRepository and returns the set, so
 * every call inserts a new batch. The single-role lookups find stored roles by permission name.
 * The varargs methods gather those lookups in argument order.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.role.DatabaseRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.NamedEntityRole;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.role.UserDatabaseRole;
import cz.mivonex.memo.entity.role.UserRole;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

@Component
@ManagedName("manageRoleLocal")
public class RoleManager implements RoleService {

    @Inject
    public RoleMappingSource roleMappingSource;

    @Inject
    public RoleRepository2 roleRepository;

    @Override
    public Set<GlobalRole> getGlobalRoles(final AdminRole... globalPermissions) {
        // LinkedHashSet keeps the order of the permissions passed. Permissions that resolve to
        // equal roles appear once.
        Set<GlobalRole> globalRoles = new LinkedHashSet<>();
        for (AdminRole globalPermission : globalPermissions) {
            globalRoles.add(getGlobalRole(globalPermission));
        }
        return globalRoles;
    }

    @Override
    public Set<UserRole> getUserRoles(final User user) {
        Set<UserRole> userRoles = new HashSet<>();
        for (UserPermission permission : UserPermission.values()) {
            UserRole userRole = new UserRole(permission, roleMappingSource.findRoleMapping(permission), user);
            // Every call inserts a new role per permission into the repository.
            roleRepository.insert(userRole);
            userRoles.add(userRole);
        }
        return userRoles;
    }

    @Override
    public GlobalRole getGlobalRole(final AdminRole permission) {
        // Looks the role up by the enum constant's name and casts the result to GlobalRole.
        return (GlobalRole) roleRepository.findByName(permission.name());
    }

    @Override
    public Set<DatabaseRole> getDatabaseRoles(final Database database) {
        Set<DatabaseRole> hierarchyRoles = new HashSet<>();
        for (DatabasePermission permission : DatabasePermission.values()) {
            DatabaseRole dbRole = new DatabaseRole(permission, roleMappingSource.findRoleMapping(permission), database);
            roleRepository.insert(dbRole);
            hierarchyRoles.add(dbRole);
        }
        return hierarchyRoles;
    }

    @Override
    public Set<GlobalRole> getAllGlobalRoles() {
        Set<GlobalRole> globalRoles = new HashSet<>();
        for (AdminRole adminRole : AdminRole.values()) {
            // Unlike getGlobalRole, this builds new GlobalRole objects instead of looking up
            // stored ones.
            GlobalRole role = new GlobalRole(adminRole, roleMappingSource.findRoleMapping(adminRole));
            roleRepository.insert(role);
            globalRoles.add(role);
        }
        return globalRoles;
    }

    @Override
    public Set<Role> getAllRoles() {
        // Copies the repository's roles into a new LinkedHashSet, keeping their order. Changing
        // the returned set leaves the repository's collection as it was.
        return new LinkedHashSet<>(roleRepository.getAll());
    }

    @Override
    public Set<NamedEntityRole<?, ?>> getNamedRoles(final Identifiable identificationSource, final DatabaseRoleMarker... dbPermission) {
        Set<NamedEntityRole<?, ?>> roles = new LinkedHashSet<>();
        for (DatabaseRoleMarker permission : dbPermission) {
            roles.add(getNamedRole(identificationSource, permission));
        }
        return roles;
    }

    @Override
    public NamedEntityRole<?, ?> getNamedRole(final Identifiable identificationSource, final DatabaseRoleMarker permission) {
        // Looks the role up by the permission's name together with identificationSource, so one
        // permission can resolve to different roles per source.
        return (NamedEntityRole) roleRepository.findByNameAndType(permission.name(), identificationSource);
    }

    @Override
    public Set<UserDatabaseRole> getUserDatabaseRoles(final UserDatabase userDatabase) {
        Set<UserDatabaseRole> dbRoles = new HashSet<>();
        for (UserDatabaseRole2 permission : UserDatabaseRole2.values()) {
            UserDatabaseRole userDbRole = new UserDatabaseRole(permission, roleMappingSource.findRoleMapping(permission), userDatabase);
            roleRepository.insert(userDbRole);
            dbRoles.add(userDbRole);
        }
        return dbRoles;
    }

}
