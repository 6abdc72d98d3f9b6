package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.UserPermission;
import cz.mivonex.memo.entity.database.User;

/**
 * Role in a user.
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"name", "entity"})
)
public class UserRole extends NamedEntityRole<User, UserPermission> {
    /**
     * Creates an empty role.
     */
    public UserRole() {
    }

    // Owner is the user holding the role; throws on an empty role with no entity.
    @Override
    public Long getOwnerId() {
        return getEntity().getId();
    }

    /**
     * Creates a new instance.
     * @param role role
     * @param permissions permissions available in this role for user
     * @param entity user that holds this role
     */
    public UserRole(UserPermission role, RoleMapping permissions, User entity) {
        // The parent constructor rejects a null user.
        super(role, permissions, entity);
    }
}
