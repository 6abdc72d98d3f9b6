package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.DatabaseRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.role.UserDatabaseRole;
import cz.mivonex.memo.entity.role.UserRole;

import java.util.Set;

/**
 * Secured role service.
 */
public interface SecuredRoleService {

    /**
     * View user roles.
     *
     * @param userId id of user
     * @return set of roles of given user
     */
    @PermissionCheck("hasPermission(null,'ROLE_VIEW')")
    Set<UserRole> viewUserRoles(long userId);

    /**
     * Add role to user.
     *
     * @param userId id of user
     * @return role for that user
     */
    @PermissionCheck("hasPermission(null,'ROLE_ADD')")
    Set<UserRole> addUserRoles(long userId);

    /**
     * View roles related to the i. database.
     *
     * @param databaseId id of database
     * @return set of roles of given databases
     */
    @PermissionCheck("hasPermission(null,'ROLE_VIEW')")
    Set<UserDatabaseRole> viewUserDatabaseRoles(long databaseId);

    /**
     * Add role related to the i. database.
     *
     * @param databaseId id of database
     * @return set of allowed roles for adding to that database
     */
    @PermissionCheck("hasPermission(null,'ROLE_ADD')")
    Set<UserDatabaseRole> addUserDatabaseRoles(long databaseId);

    /**
     * View roles related to the i. database.
     *
     * @param databaseId id of database
     * @return set of roles of given databases
     */
    @PermissionCheck("hasPermission(null,'ROLE_VIEW')")
    Set<DatabaseRole> viewDatabaseRoles(long databaseId);

    /**
     * Add role related to the i. database.
     *
     * @param databaseId id of database
     * @return set of allowed roles for adding to that database
     */
    @PermissionCheck("hasPermission(null,'ROLE_ADD')")
    Set<DatabaseRole> addDatabaseRoles(long databaseId);

    /**
     * View all roles
     *
     * @return all possible roles
     */
    @PermissionCheck("hasPermission(null,'ROLE_VIEW')")
    Set<Role> viewRoles();

    /**
     * View all roles for adding
     *
     * @return set of all possible global roles for adding
     */
    @PermissionCheck("hasPermission(null,'ROLE_ADD')")
    Set<GlobalRole> addGlobalRoles();

}
