/*
 * Declares the server-side operations on user-database links: listing all links or filtering them
 * by user or database, lookup, creating and removing links, and assigning or revoking lesson
 * packets.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.database.settings.ServerRoleDTO;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Proxy of ManageUserDatabase service on server API.
 */
public interface ManageUserDatabaseServerProxy {

	List<ServerUserDatabaseDTO> getServerUserDatabases();

	List<ServerUserDatabaseDTO> getServerUserDatabasesByUser(UUID userId);

	List<ServerUserDatabaseDTO> getServerUserDatabasesByDatabase(UUID databaseId);

	ServerUserDatabaseDTO getServerUserDatabase(UUID id);

	/**
	 * This overload differs from the single-id lookup by arity, so it finds a link from its user
	 * and database ids.
	 */
	ServerUserDatabaseDTO getServerUserDatabase(UUID userId, UUID databaseId);

	/**
	 * A new link takes its role as a ServerRoleDTO.
	 */
	ServerUserDatabaseDTO addServerUserDatabase(UUID userId, UUID databaseId, ServerRoleDTO role);

	void removeServerUserDatabase(UUID id);

	/**
	 * Assigning and revoking take a set of packet ids and return the link as a DTO.
	 */
	ServerUserDatabaseDTO assignServerLessonPackets(UUID userDatabaseId, Set<UUID> packetIds);

	ServerUserDatabaseDTO revokeServerLessonPackets(UUID userDatabaseId, Set<UUID> packetIds);
}
