package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import java.util.List;
import java.util.UUID;

/**
 * Stored authority accesses (password and roles) of users.
 */
public interface AuthorityRepository {

	/**
	 * Finds a user's access by the user object; the finders below go by id, name or UUID.
	 */
	LocalAuthorityAccess<User> findByUser(User user);

	LocalAuthorityAccess<User> findById(long userId);

	LocalAuthorityAccess<User> findByName(String userName);

	LocalAuthorityAccess<User> findByUuid(UUID userUuid);

	/**
	 * Users holding the given administrative role, unlike findUsersByEntity, which goes by a role
	 * on one entity.
	 */
	List<User> findUsersByRole(AdminRole role);

	/**
	 * Users holding a role of the given name on the entity.
	 */
	List<User> findUsersByEntity(DatabaseRoleMarker role, Identifiable entity);

	void insert(LocalAuthorityAccess access);

	void update(LocalAuthorityAccess access);

	void remove(LocalAuthorityAccess access);

	/**
	 * Takes the role away from every authority access that holds it.
	 */
	void removeRole(Role role);
}
