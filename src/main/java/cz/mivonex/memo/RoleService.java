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

import java.util.Set;

/**
 * Service related to {@link Role}.
 */
public interface RoleService {

    /**
     * Get the roles of user.
     *
     * @param userId user
     * @return set of roles
     */
    Set<UserRole> getUserRoles(User userId);

    /**
     * Get the roles for database membership.
     *
     * @param db user database
     * @return set of roles
     */
    Set<UserDatabaseRole> getUserDatabaseRoles(UserDatabase db);

    /**
     * Get the database roles of given database.
     *
     * @param db database
     * @return roles of the db
     */
    Set<DatabaseRole> getDatabaseRoles(Database db);

    /**
     * Get all the roles.
     *
     * @return set of all roles
     */
    Set<Role> getAllRoles();

    /**
     * Get global roles.
     *
     * @return set of all global roles
     */
    Set<GlobalRole> getAllGlobalRoles();

    /**
     * Get special role.
     *
     * @param role adminRole
     * @return specific role
     */
    GlobalRole getGlobalRole(AdminRole role);

    /**
     * Get the roles from collection.
     *
     * @param markers with role
     * @return matching role markers
     */
    Set<GlobalRole> getGlobalRoles(AdminRole... markers);

    /**
     * Get the roles from collection.
     *
     * @param item    object
     * @param markers with role
     * @return matching role markers
     */
    Set<NamedEntityRole<?, ?>> getNamedRoles(Identifiable item, DatabaseRoleMarker... markers);

    /**
     * Get the role from collection.
     *
     * @param item       object
     * @param roleMarker with role
     * @return matching role marker
     */
    NamedEntityRole<?, ?> getNamedRole(Identifiable item, DatabaseRoleMarker roleMarker);
}
