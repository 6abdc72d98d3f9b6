/*
 * Finds users' authority access records in a db4o container and updates their roles. Single
 * lookups match a field of the record's authority, a user, and expect one result. The role
 * searches load every record with findAll and filter in memory, and removeRole writes back each
 * record it changed.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import com.db4o.query.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
	public LocalAuthorityAccess<User> findById(long userId) {
		return findByUserField("id", userId);
	}

	@Override
	public LocalAuthorityAccess<User> findByName(String userName) {
		return findByUserField("name", userName);
	}

	@Override
	public LocalAuthorityAccess<User> findByUuid(UUID userUuid) {
		return findByUserField("uuid", userUuid);
	}

	private LocalAuthorityAccess<User> findByUserField(String field, Object value) {
		final Query query = getContainer().query();
		query.constrain(LocalAuthorityAccess.class);
		// Descends from the access record into its user, so findById(5) matches the record whose
		// user has id 5.
		query.descend("authority").descend(field).constrain(value);
		return queryUnique(query);
	}

	@Override
	public List<User> findUsersByRole(AdminRole role) {
		List<User> users = new ArrayList<>();
		// Walks every stored record, so the cost grows with the number of users.
		for (LocalAuthorityAccess access : findAll()) {
			if (AuthorityChecks.hasRole(access, role)) {
				users.add((User) access.getAuthority());
			}
		}
		return users;
	}

	@Override
	public List<User> findUsersByEntity(DatabaseRoleMarker role, Identifiable entity) {
		List<User> users = new ArrayList<>();
		for (LocalAuthorityAccess access : findAll()) {
			for (Role r : (Iterable<Role>) access.findRolesByName(role)) {
				// The id is boxed so it can be compared with the owner id by equals; a null owner
				// id never matches.
				if (Long.valueOf(entity.getId()).equals(r.getOwnerId())) {
					users.add((User) access.getAuthority());
					// Stops at the first matching role, so a user is added at most once per access
					// record.
					break;
				}
			}
		}
		return users;
	}

	@Override
	public void removeRole(Role role) {
		for (LocalAuthorityAccess access : findAll()) {
			if (access.removeRole(role)) {
				// Only records whose role list changed are written back.
				store(access, 2);
			}
		}
	}
}
