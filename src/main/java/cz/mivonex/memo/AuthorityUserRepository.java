package cz.mivonex.memo;

import java.util.Set;

public interface AuthorityUserRepository {

	/**
	 * Callers need the USER_VIEW permission on the authority.
	 */
	@PermissionCheck("hasPermission(#authorityId,'USER_VIEW')")
	public Set<Authority2> findUsersByAuthorityId(long authorityId);

	public AuthToken findAuthorityAccess(String username, String password);

}
