package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

/**
 * Stored authority accesses (password and roles) of users.
 */
public interface AuthorityRepository {

	LocalAuthorityAccess<User> findByUser(User user);

	void remove(LocalAuthorityAccess access);

	/**
	 * Takes the role away from every authority access that holds it.
	 */
	void removeRole(Role role);
}
