/*
 * Declares a USER_VIEW-checked lookup of Authority2 entries by authority id and an Authentication
 * lookup from username and password.
 */
package cz.mivonex.memo;

import org.springframework.security.core.Authentication;
import java.util.Set;

public interface AuthorityUserRepository {

	@PermissionCheck("hasPermission(#authorityId,'USER_VIEW')")
	public Set<Authority2> findUsersByAuthorityId(long authorityId);

	public Authentication findAuthorityAccess(String username, String password);

}
