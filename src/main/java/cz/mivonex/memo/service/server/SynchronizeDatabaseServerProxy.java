/*
 * Declares the server-side synchronization calls: checking for updates since a last sync date,
 * publishing and loading sync data, querying progress, joining a database or user, and fetching an
 * instruction string.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.ProgressListener;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;
import cz.mivonex.memo.server.dto.sync.PublishResultDTO;
import cz.mivonex.memo.server.dto.sync.SyncDataDTO;

import java.util.Calendar;
import java.util.UUID;

/**
 * Proxy of SynchronizeDatabase service on server API.
 */
public interface SynchronizeDatabaseServerProxy {

	boolean isUpdataAvailable(UUID userDatabaseId, Calendar lastSyncDate);

	/**
	 * publishData puts the user id first and the user-database id last, while loadData reverses
	 * them; both are UUIDs, so swapped arguments compile without error.
	 */
	PublishResultDTO publishData(UUID userId, SyncDataDTO data, UUID userDatabaseId);

	SyncDataDTO loadData(UUID userDatabaseId, Calendar lastSyncDate, UUID userId);

	/**
	 * Progress is looked up per user-database id and returned as a ProgressListener.
	 */
	ProgressListener getProgress(UUID userDatabaseId);

	ServerDatabaseDTO joinServerDatabase(UUID userId, UUID databaseId);

	ServerUserDTO joinServerUser(UUID userId);

	String getInstruction(String email, String userLogin, String password, String magic, ServerUserDatabaseStatisticDTO statistic);
}
