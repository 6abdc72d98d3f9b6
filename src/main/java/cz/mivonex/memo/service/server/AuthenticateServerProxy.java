package cz.mivonex.memo.service.server;

import cz.mivonex.memo.AuthToken;

/**
 * Proxy of Authenticate service on server API.
 */
public interface AuthenticateServerProxy {

	/**
	 * Authenticates to the server and returns the resulting token.
	 */
	AuthToken authenticateToServer();

	/**
	 * Authenticates like authenticateToServer but discards the token.
	 */
	void authenticateToServerNoResult();

}
