/*
 * Declares the server-side calls that store a user-database statistic.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;

import java.util.UUID;

/**
 * Proxy of ManageStatistic service on server API.
 */
public interface ManageStatisticServerProxy {

	void storeUserDatabaseStatistic(UUID userDatabaseId, ServerUserDatabaseStatisticDTO statistic);

	/**
	 * The trial variant identifies the target by login and database name strings instead of a
	 * user-database UUID.
	 */
	void storeUserDatabaseStatisticTrial(String login, String databaseName, ServerUserDatabaseStatisticDTO statistic);
}
