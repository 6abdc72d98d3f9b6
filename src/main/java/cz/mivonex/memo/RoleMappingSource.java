/*
 * Finds the role mapping for one database marker, or lists all role mappings.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.RoleMapping;

import java.util.Set;

public interface RoleMappingSource {

	RoleMapping findRoleMapping(DatabaseRoleMarker database);
	Set<RoleMapping> getAllRoleMappings();

}
