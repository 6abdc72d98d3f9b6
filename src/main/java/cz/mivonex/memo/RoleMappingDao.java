/*
 * Repository for RoleMapping entities, adding nothing to what EntityRepository declares.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.RoleMapping;

public interface RoleMappingDao extends EntityRepository<RoleMapping> {

}
