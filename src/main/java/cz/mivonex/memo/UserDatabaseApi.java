/*
 * Declares operations on user databases. They list, find, check and look up user databases by ids
 * or by user and database names, create and delete them, and read statistics and GUI settings.
 * Further methods add or attach elements and update settings, GUI settings and web sources.
 */
package cz.mivonex.memo;

import java.util.List;

public interface UserDatabaseApi {

	List<DatabaseFetchModes> getUserDatabasesSimple(long userId);

	List<DatabaseFetchModes> getUserDatabasesOfUser(long userId);

	DatabaseFetchModes findUserDatabase(long userId, long databaseId, boolean full);

	boolean hasUserDatabase(long userId, long databaseId);

	Long findUserDatabaseId(String userName, String databaseName);

	DatabaseFetchModes getUserDatabase(long id, boolean full);

	UserGuiSettings getUserDatabaseGuiSettings(long id);

	boolean isEmpty();

	List<DatabaseFetchModes> getAllUserDatabases();

	void deleteUserDatabase(long id);

	DatabaseFetchModes findUserDatabaseByName(String userName, String databaseName, boolean full);

	TitledElement addElement(long userDatabaseId, long elementId);

	UserDatabaseStatistic getStatistic(long userDatabaseId, boolean full);

	/**
	 * The only method here that declares a checked exception, so callers must handle
	 * MessageException.
	 */
	DatabaseFetchModes createUserDatabase(long userId, long databaseId, UserDatabaseSettings2 settingsDto,
			AccessRights options) throws MessageException;

	TitledElement attachElement(long userDatabaseId, long elementId);

	DatabaseFetchModes updateSettings(long userDatabaseId, UserDatabaseSettings2 settingsDto);

	DatabaseFetchModes updateGuiSettings(long userDatabaseId, UserGuiSettings guiSettingsDto);

	DatabaseFetchModes updateWebSources(long id, UserDatabaseWebSources2 webSourcesDto);
}
