package cz.mivonex.memo.service.server;

import org.springframework.security.core.Authentication;

/**
 * Proxy of Authenticate service on server API.
 */
public interface AuthenticateServerProxy {

	/**
	 * Authenticates to the server and returns the resulting token.
	 */
	Authentication authenticateToServer();

	/**
	 * Authenticates like authenticateToServer but discards the token.
	 */
	void authenticateToServerNoResult();

}
