/*
 * Declares the server-side database operations: listing, lookup by UUID or name, creating, editing
 * and removing databases, and fetching one database's lessons as a LessonDatabase.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.DatabaseSettings2;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.LessonDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageDatabase service on server API.
 */
public interface ManageDatabaseServerProxy {

	List<ServerDatabaseDTO> getServerDatabases();

	ServerDatabaseDTO getServerDatabase(UUID databaseId);

	/**
	 * This overloads the UUID lookup with one argument each, so a bare null argument is ambiguous
	 * and needs a cast.
	 */
	ServerDatabaseDTO getServerDatabase(String name);

	ServerDatabaseDTO addServerDatabase(String name, DatabaseSettings2 settings, UUID ownerId);

	ServerDatabaseDTO editServerDatabase(UUID databaseId, String name, DatabaseSettings2 settings);

	void removeServerDatabase(UUID databaseId);

	LessonDatabase getServerLessonDatabase(UUID databaseId);

}
