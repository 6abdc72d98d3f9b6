/*
 * Merges the permission sets of roles that share an owner id into one group per owner, then turns
 * each group into an Authority2 holding the owner id, a name and the sorted union of permissions.
 * groupPermissionsByRole builds the map from owner id to RoleGroup and passes it to
 * buildRoleDescriptors for conversion. All members are static, and the constructor throws so no
 * instance can exist.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.security.AuthorityRole;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PermissionGroups {

    public PermissionGroups() {
        throw new UnsupportedOperationException("This class is not instantiable");
    }

    // permissions sets associated with roles are grouped by owner id
    public static Set<Authority2> groupPermissionsByRole(Map<AuthorityRole,Set<String>> paramMap) {
        HashMap localHashMap = new HashMap();
        for (Map.Entry<AuthorityRole, Set<String>> localEntry : paramMap.entrySet()) {
            AuthorityRole localAuthorityRole = (AuthorityRole) localEntry.getKey();
            Set localSet = (Set) localEntry.getValue();
            // The first role met for an owner supplies the group's name; descriptions of later
            // roles with the same owner are ignored, and which role comes first follows the input
            // map's iteration order.
            RoleGroup localRoleGroup = (RoleGroup) localHashMap.get(localAuthorityRole.getOwnerId());
            if (localRoleGroup == null) {
                localRoleGroup = new RoleGroup(localAuthorityRole.getOwnerId(), localAuthorityRole.getDescription());
                localHashMap.put(localAuthorityRole.getOwnerId(), localRoleGroup);
            }
            // Permission strings repeated across roles of one owner collapse into a single entry.
            localRoleGroup.addPermissions(localSet);
        }
        return buildRoleDescriptors(localHashMap);
    }

    public static Set<Authority2> buildRoleDescriptors(Map<Object, RoleGroup> paramMap) {
        // The result is a HashSet, so descriptors come back in no fixed order.
        HashSet localHashSet = new HashSet();
        for (RoleGroup localRoleGroup : paramMap.values()) {
            localHashSet.add(new Authority2(localRoleGroup.getId(), localRoleGroup.getName(), localRoleGroup.getPermissions()));
        }
        return localHashSet;
    }

    private static class RoleGroup {
        public final Object id;
        public final String name;
        public final Set<String> permissions;

        public RoleGroup(Object paramObject, String paramString) {
            // A TreeSet keeps permissions sorted and unique; getPermissions hands out this set
            // itself, not a copy.
            this.permissions = new TreeSet();
            this.id = paramObject;
            this.name = paramString;
        }

        public Object getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public Set<String> getPermissions() {
            return this.permissions;
        }

        public void addPermissions(Set<String> paramSet) {
            this.permissions.addAll(paramSet);
        }

        @Override
        public String toString() {
            return this.name + "=" + this.permissions;
        }
    }
}
