package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DatabaseRoleMarker;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.entity.security.AuthorityRole;

import java.util.Set;

/**
 * Role with name.
 */
@ClassLevels(subclasses = { GlobalRole.class, UserRole.class, DatabaseRole.class, UserDatabaseRole.class })
public abstract class Role implements AuthorityRole, Entity {
    /**
     * ID of this role.
     */
    @PrimaryKey
    public long id;

    /**
     * Name of role.
     */
    public String name;

    /**
     * Actions that this role can perform.
     */
    public RoleMapping roleMapping;

    /**
     * Creates an empty role.
     */
    public Role() {
    }

    /**
     * Gets ID of this role.
     * @return ID of this role
     */
    public long getId() {
        return id;
    }

    /**
     * Gets name of role.
     * @return role name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets permission names that can be performed in this role.
     * @return permissions that can be performed in this role
     */
    public Set<String> getPermissions() {
        // Returns the mapping's own set, not a copy; a role built by the empty constructor has no
        // mapping and throws here.
        return roleMapping.getPermissions();
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Creates a new instance.
     * @param name name of role
     * @param permissions permissions available in this role
     */
    public Role(DatabaseRoleMarker name, RoleMapping permissions) {
        // Both arguments are checked before any field is set, so a failed call leaves no
        // half-built role.
        Preconditions2.checkNotNull(name);
        Preconditions2.checkNotNull(permissions);
        // Only the marker's name is stored, so roles compare and look up by this string, not by
        // the marker.
        this.name = name.name();
        this.roleMapping = permissions;
    }
}
