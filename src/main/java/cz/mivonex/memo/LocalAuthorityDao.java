package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

/**
 * Data access to the authority accesses of users.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LocalAuthorityDao extends AbstractDao<LocalAuthorityAccess> implements AuthorityRepository {

	public LocalAuthorityDao() {
		super(LocalAuthorityAccess.class);
	}

	@Override
	public LocalAuthorityAccess<User> findByUser(User user) {
		return findBy("authority", user);
	}

	@Override
	public void removeRole(Role role) {
		for (LocalAuthorityAccess access : findAll()) {
			if (access.removeRole(role)) {
				store(access, 2);
			}
		}
	}
}
