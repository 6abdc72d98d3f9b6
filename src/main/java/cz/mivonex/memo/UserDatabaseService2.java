/*
 * Declares the service around UserDatabase records. It covers saving, persisting and refreshing
 * objects, and adding or removing the settings, GUI settings, web sources, history and statistics
 * of a user database. It also declares change hooks named onX and lookups of databases, users and
 * user databases. It extends CacheBinding.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Finders that return UserDatabase take a fetch mode. Database and User lookups take none.
 */
public interface UserDatabaseService2 extends CacheBinding {

	/**
	 * save and persist take Object rather than UserDatabase.
	 */
	void save(Object userDatabase);

	void persist(Object userDatabase);

	/**
	 * Takes an int depth along with the object.
	 */
	void refresh(Object object, int depth);

	List<UserDatabase> findAll();

	void addSettings(UserDatabase userDatabase);

	void removeSettings(UserDatabase userDatabase);

	void addGuiSettings(UserDatabase userDatabase);

	void removeGuiSettings(UserDatabase userDatabase);

	void addWebSource(UserDatabase userDatabase);

	/**
	 * Takes one user database, like the singular add methods.
	 */
	void removeWebSources(UserDatabase userDatabase);

	void addHistory(UserDatabase userDatabase);

	void addHistoryItem(UserDatabase userDatabase);

	void removeHistory(UserDatabase userDatabase);

	void addStatistic(UserDatabase userDatabase);

	void clearStatistics(UserDatabase userDatabase);

	void removeStatisticsLink(UserDatabase userDatabase);

	void onFilesChanged(UserDatabase userDatabase);

	void onStatsUpdated(UserDatabase userDatabase);

	void onLessonStatusesChanged(UserDatabase userDatabase);

	void onStatisticsChanged(UserDatabase userDatabase);

	void onRoleChanged(UserDatabase userDatabase);

	void onQueuesUpdated(UserDatabase userDatabase);

	/**
	 * Returns a Database, not a UserDatabase.
	 */
	Database getDatabaseById(long databaseId);

	Database getDatabaseByUuid(UUID uuid);

	User getUserByUuid(UUID uuid);

	/**
	 * Takes a database id, not a user database id.
	 */
	boolean isDefaultDatabase(long databaseId);

	/**
	 * hasUserDatabases and countUserDatabases take no filter.
	 */
	boolean hasUserDatabases();

	int countUserDatabases();

	/**
	 * Returns one record.
	 */
	UserDatabase findById(long id, FetchMode fetchMode);

	UserDatabase findByUuid(UUID databaseUuid, FetchMode fetchMode);

	/**
	 * Returns a list, since one database id can match several user databases.
	 */
	List<UserDatabase> findByDatabaseId(long databaseId, FetchMode fetchMode);

	/**
	 * Returns a list, like findByDatabaseId.
	 */
	List<UserDatabase> findByUserId(long userId, FetchMode fetchMode);

	/**
	 * Needs both the user id and the database id, and returns one record instead of a list.
	 */
	UserDatabase findByUserAndDatabase(long userId, long databaseId, FetchMode fetchMode);

	/**
	 * Looks up the same pair by user name and database name.
	 */
	UserDatabase findByUserNameAndDatabaseName(String userName, String databaseName, FetchMode fetchMode);
}
