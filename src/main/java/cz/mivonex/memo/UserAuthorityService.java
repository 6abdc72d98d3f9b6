/*
 * Manages LocalAuthorityAccess records for users, mostly by delegating to AuthorityRepository.
 * Password changes and role grants load the user's access record, modify it and update it, with
 * roles supplied by RoleService. Permission checks look the record up by UUID and defer to
 * AuthorityChecks.hasPermission. getAuthorityAccess creates and inserts a new record rather than
 * reading one.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.EntityRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.NamedEntityRole;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.Authority;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Služba vrací uživatele a uživatelské autorizační údaje z databáze.
 * Kontrolu oprávnění zajišťuje statická pomocná třída {@link AuthorityChecks}.
 */
@Component
@ManagedName("manageAuthorityLocal")
public class UserAuthorityService implements UserAuthorityRepository {
	@Inject public RoleService roleService;
	@Inject public AuthorityRepository authorityRepository;

	@Override
	public List<User> findUsersByRole(final AdminRole role) {
		return authorityRepository.findUsersByRole(role);
	}

	@Override
	public void updateAuthority(final User user, final String newPassword) {
		// This is a read-modify-write sequence: the password is stored as bytes from TextBytes,
		// and the change persists only once update is called.
		final LocalAuthorityAccess<User> authorityAccess = getAuthority(user);
		authorityAccess.setPassword(TextBytes.toBytes(newPassword));
		authorityRepository.update(authorityAccess);
	}

	@Override
	public LocalAuthorityAccess<User> getAuthority(final User user) {
		return authorityRepository.findByUser(user);
	}

	@Override
	public LocalAuthorityAccess<User> getAuthorityById(final long userId) {
		return authorityRepository.findById(userId);
	}

	@Override
	public Authority findAuthority(final String userName) {
		// Looks the record up by name and dereferences the result directly, so this assumes a
		// record exists for the name.
		return findAccess(userName).getAuthority();
	}

	@Override
	public List<User> findUsersByEntity(final DatabaseRoleMarker role, final Identifiable identifiable) {
		return authorityRepository.findUsersByEntity(role, identifiable);
	}

	@Override
	public LocalAuthorityAccess<User> findAccess(final String name) {
		return authorityRepository.findByName(name);
	}

	@Override
	public LocalAuthorityAccess<User> getAuthorityByUuid(final UUID uuid) {
		return authorityRepository.findByUuid(uuid);
	}

	@Override
	public LocalAuthorityAccess<User> getAuthorityAccess(final User user, final String secretWord) {
		// Each call builds and inserts a fresh record with the secret word as bytes; it never
		// looks up an existing one.
		LocalAuthorityAccess<User> authorityAccess = new LocalAuthorityAccess<User>(user, TextBytes.toBytes(secretWord));
		authorityRepository.insert(authorityAccess);
		return authorityAccess;
	}

	@Override
	public boolean isAuthorized(final UUID uuid, final Object ownerId, final String permission) {
		final LocalAuthorityAccess<User> authorityAccess = getAuthorityByUuid(uuid);
		// An unknown UUID is an error, not a false result. A null ownerId asks hasPermission about
		// global roles only.
		if (authorityAccess == null)
			throw new IllegalStateException(String.format("Authority %s has not authority access!", uuid));
		return AuthorityChecks.hasPermission(authorityAccess, ownerId, permission);
	}

	@Override
	public Set<GlobalRole> getGlobalRoles(final User user, final AdminRole... roles) {
		// The returned roles are also added to the user's stored access, so this call both reads
		// and grants them.
		final Set<GlobalRole> globalRoles = roleService.getGlobalRoles(roles);
		storeRoles(user, globalRoles);
		return globalRoles;
	}

	@Override
	public Set<? extends EntityRole> getEntityRoles(final User user, final Identifiable entity, final DatabaseRoleMarker... roles) {
		final Set<NamedEntityRole<?, ?>> namedRoles = roleService.getNamedRoles(entity, roles);
		storeRoles(user, namedRoles);
		return namedRoles;
	}

	/**
	 * Shared by both role getters: loads the user's access, adds the given roles, persists the
	 * record and returns it.
	 */
	private LocalAuthorityAccess<User> storeRoles(final User user, final Set<? extends Role> roles) {
		LocalAuthorityAccess<User> authorityAccess = getAuthority(user);
		authorityAccess.addRoles(roles);
		authorityRepository.update(authorityAccess);
		return authorityAccess;
	}
}
