package cz.mivonex.memo.entity.role;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DatabaseRoleMarker;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Fetch;
import cz.mivonex.memo.InjectField;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UniqueConstraints;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Map of role names to permissions that can be performed in given role.
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"name"})
)
public class RoleMapping implements Entity {
    /**
     * Name of role.
     */
    public final String name;

    /**
     * Permissions that can be performed in this role.
     */
    @InjectField
    @Fetch
    public final Set<String> permissions;

    /**
     * Creates a new instance.
     * @param name name of role
     * @param permissions permissions available in this role
     */
    public RoleMapping(DatabaseRoleMarker name, String... permissions) {
        // Duplicates among the arguments collapse into one entry; with no arguments the role gets
        // an empty set.
        this(name, new HashSet<String>(Arrays.asList(permissions)));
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
     * Gets permission for given role.
     * @return permissions for given role
     */
    public Set<String> getPermissions() {
        // The stored set itself is returned, so changes through it alter every role sharing this
        // mapping.
        return permissions;
    }

    @Override
    public String toString() {
        return getName() + "=" + permissions;
    }

    /**
     * Creates a new instance.
     * @param name name of role
     * @param permissions permissions available in this role
     */
    public RoleMapping(DatabaseRoleMarker name, Set<String> permissions) {
        Preconditions2.checkNotNull(name);
        Preconditions2.checkNotNull(permissions);
        // Only the name string is kept; the unique constraint makes it one mapping per role name.
        this.name = name.name();
        // The given set is kept as is, not copied, so the caller's later changes show up here.
        this.permissions = permissions;
    }
}
