package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.UserDatabaseRole2;
import cz.mivonex.memo.entity.database.UserDatabase;

/**
 * Role in a user database.
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"name", "entity"})
)
public class UserDatabaseRole extends NamedEntityRole<UserDatabase, UserDatabaseRole2> {
    /**
     * Creates an empty role.
     */
    public UserDatabaseRole() {
    }

    // Owner is the user database holding the role; throws on an empty role with no entity.
    @Override
    public Long getOwnerId() {
        return getEntity().getId();
    }

    /**
     * Creates a new instance.
     * @param role role
     * @param permissions permissions available in this role for database
     * @param entity user database that holds this permission
     */
    public UserDatabaseRole(UserDatabaseRole2 role, RoleMapping permissions, UserDatabase entity) {
        // The parent constructor rejects a null user database.
        super(role, permissions, entity);
    }
}
