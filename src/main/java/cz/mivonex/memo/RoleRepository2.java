/*
 * Role repository that adds lookups by user id, by name together with an OAuth provider, by
 * authority, and by role subtype.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.Authority;

import java.util.List;

public interface RoleRepository2 extends EntityRepository<Role>{

	List<? extends Role> findByUserId(long userId);

	Role findByNameAndType(String name, Identifiable oauthProvider);

	List<? extends Role> findByAuthority(Authority authority);

		<T extends Role> List<T> findByType(Class<T> type);


}
