/*
 * Repository for RoleMapping entities on NamedEntityRepository, passing "name" alongside the
 * entity class.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.RoleMapping;

/**
 * DAO implementation for role mapping.
 */
public class RoleMappingDao2 extends NamedEntityRepository<RoleMapping> implements RoleMappingDao {

	public RoleMappingDao2() {
		super(RoleMapping.class, "name");
	}

}
