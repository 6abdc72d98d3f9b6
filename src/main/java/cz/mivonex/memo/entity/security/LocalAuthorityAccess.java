package cz.mivonex.memo.entity.security;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DatabaseRoleMarker;
import cz.mivonex.memo.Fetch;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.entity.role.Role;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stored user access.
 * @param <T> type of owner
 */
@ClassLevels
@UniqueConstraints(
        @UniqueConstraints.UniqueConstraint(columnNames = {"authority"})
)
public class LocalAuthorityAccess<T extends Authority> implements AuthorityAccess {
    /**
     * Users's credentials.
     */
    public byte[] password;

    /**
     * User for whom these credentials are saved.
     */
    public T authority;

    /**
     * Roles that user belongs to.
     */
    @Fetch
    public Set<Role> roles;

    /**
     * Creates empty instance.
     */
    public LocalAuthorityAccess() {
    }

    /**
     * Adds role to this access.
     * @param value role to add
     * @return <code>true</code> if role was added, <code>false</code> if it already exists
     */
    public boolean addRole(Role value) {
        // Duplicates follow the role's equality; roles is null on an instance built by the empty
        // constructor, so this throws there.
        return roles.add(value);
    }

    /**
     * Sets password for this access.
     * @param value password
     */
    public void setPassword(byte[] value) {
        // Rejects null so a stored access always has a password hash.
        Preconditions2.checkNotNull(value);
        // The array is kept, not copied, so later changes by the caller alter the stored hash.
        password = value;
    }

    /**
     * Gets user whose this access is.
     * @return access's owner
     */
    public T getAuthority() {
        return authority;
    }

    @Override
    public byte[] getPassword() {
        return password;
    }

    /**
     * Gets permissions for this user.
     * @return permissions for given entity
     */
    public Map<AuthorityRole, Set<String>> getPermissions() {
        // Keeps the iteration order of the role set, so keys come in whatever order that set
        // yields.
        Map<AuthorityRole, Set<String>> result = new LinkedHashMap<>();
        for (Role r : roles)
            result.put(r, r.getPermissions());
        return result;
    }

    /**
     * Gets name of user.
     * @return name of user
     */
    public String getUserName() {
        return authority.getName();
    }

    /**
     * Grants role to user.
     * @param value role to grant
     * @return <code>true</code> if permission was granted, <code>false</code> if it already exists
     */
    public boolean addRoles(Set<? extends Role> value) {
        // Returns true if at least one role was new; an empty set changes nothing and returns
        // false.
        return roles.addAll(value);
    }

    /**
     * Takes away role from user.
     * @param value role to take away
     */
    public void removeRoles(Set<? extends Role> value) {
        // Roles not held are ignored.
        roles.removeAll(value);
    }

    /**
     * Gets roles that this access has.
     * @return roles that this access has
     */
    public Set<? extends Role> getRoles() {
        // The live set is returned, so callers can change roles without these methods.
        return roles;
    }

    @Override
    public String toString() {
        return authority.getName() + ": " + roles;
    }

    /**
     * Creates a new instance.
     * @param authority user for whom to keep credentials
     * @param password password hash to store
     */
    public LocalAuthorityAccess(T authority, byte[] password) {
        // Authority is checked first, so a null authority fails before the password is examined.
        Preconditions2.checkNotNull(authority);
        this.authority = authority;
        setPassword(password);
        // Roles start empty; the empty constructor leaves them null instead.
        this.roles = new HashSet<>();
    }

    /**
     * Gets roles with given name.
     * @param name name of role
     * @return roles with given name
     */
    public Set<Role> findRolesByName(DatabaseRoleMarker name) {
        Set<Role> result = new HashSet<>();
        for (Role i : roles) {
            // Matches by name only, so roles of the same name on different entities all come back;
            // a null name throws.
            if (i.getName().equals(name.name()))
                result.add(i);
        }
        return result;
    }

    /**
     * Removes a role from user.
     * @param value role to remove
     * @return <code>true</code> if role was removed, <code>false</code> if role did not exist
     */
    public boolean removeRole(Role value) {
        return roles.remove(value);
    }
}
