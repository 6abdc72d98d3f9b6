/*
 * Declares the server-side user operations: listing users, lookup by UUID or login, creating,
 * editing and removing users, and changing a password.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.SupportedLanguage;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageUser service on server API.
 */
public interface ManageUserServerProxy {

	List<ServerUserDTO> getServerUsers();

	ServerUserDTO getServerUser(UUID id);

	/**
	 * This overloads the UUID lookup with one argument each, so a bare null argument needs a cast.
	 */
	ServerUserDTO getServerUser(String login);

	ServerUserDTO addServerUser(String login, String password, SupportedLanguage language, String email);

	/**
	 * The parameter order differs from addServerUser: there email precedes language, here it
	 * follows login, so misplaced String arguments would still compile.
	 */
	ServerUserDTO editServerUser(UUID id, String login, String email, SupportedLanguage language);

	void removeServerUser(UUID id);

	void changeServerUserPassword(UUID id, String password);
}
