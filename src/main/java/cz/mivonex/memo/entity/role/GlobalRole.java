package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.AdminRole;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.UniqueConstraints;

/**
 * Role with global permissions.
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"name"})
)
public class GlobalRole extends Role {
    /**
     * Creates an empty role.
     */
    public GlobalRole() {
    }

    // Global roles belong to no entity, so a fixed marker stands in for an entity name.
    @Override
    public String getDescription() {
        return "<GLOBAL>";
    }

    @Override
    public String toString() {
        return getName();
    }

    // Null marks the role as global, matching the contract of the owner ID.
    @Override
    public Long getOwnerId() {
        return null;
    }

    /**
     * Creates a new instance.
     * @param role role
     * @param permissions permissions available in this role
     */
    public GlobalRole(AdminRole role, RoleMapping permissions) {
        // No entity is kept, which is why the unique constraint covers the name alone.
        super(role, permissions);
    }
}
