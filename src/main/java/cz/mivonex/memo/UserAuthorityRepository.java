/*
 * Declares user-authority operations beyond AuthorityProvider: looking up a user's
 * LocalAuthorityAccess by uuid, id, user, name or user with password, updating it with a password,
 * reading global and per-entity roles, and listing users by entity role or admin role.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.role.EntityRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface UserAuthorityRepository extends AuthorityProvider {

	public LocalAuthorityAccess<User> getAuthorityByUuid(UUID userUuid);

	public LocalAuthorityAccess<User> getAuthorityById(long userId);

	public LocalAuthorityAccess<User> getAuthority(User user);

	public void updateAuthority(User user, String password);

	public LocalAuthorityAccess<User> findAccess(String name);

	public Set<GlobalRole> getGlobalRoles(User user, AdminRole... roles);

	public Set<? extends EntityRole> getEntityRoles(User user, Identifiable entity, DatabaseRoleMarker... roleType);

	public List<User> findUsersByEntity(DatabaseRoleMarker roleType, Identifiable entity);

	public List<User> findUsersByRole(AdminRole role);

	public LocalAuthorityAccess<User> getAuthorityAccess(User user, String password);

}
