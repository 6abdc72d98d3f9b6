package cz.mivonex.memo.service.server;

import cz.mivonex.memo.Authority2;

import java.util.Set;
import java.util.UUID;

/**
 * Proxy of AccessControl service on server API.
 */
public interface AccessControlServerProxy {

	/**
	 * Returns the server-wide authorities of the given user.
	 */
	Set<Authority2> getServerUserAuthorities(UUID userId);

	/**
	 * Returns the authorities of the given user within one database.
	 */
	Set<Authority2> getServerUserAuthorities(UUID userId, UUID databaseId);

}
