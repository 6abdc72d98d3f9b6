/*
 * Declares the storage operations on databases. It finds them by user, id, UUID or name, or lists
 * them all, and creates them with or without a given UUID. It also modifies, saves, updates,
 * reloads, registers and deletes them. Further methods add and remove ignored words, report
 * duplicities and the highest element id, and delete element containers.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.DatabaseDuplicities;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Storage of the databases (element trees) and their settings.
 */
public interface TreeStorage {

	List<Database> findDatabasesByUser(long userId);

	/**
	 * createDatabase, createDatabaseWithId and modifyDatabase declare the same three checked
	 * exceptions, so callers of any of them must handle name conflicts.
	 */
	Database createDatabase(String databaseName, DatabaseSettings databaseSettings, User owner) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

	void addIgnoredWord(Database database, ItemGroup word) throws ElementStatusException;

	void deleteDatabase(Database database);

	Database getDatabaseById(long databaseId);

	void refreshDatabaseSettings(Database database);

	void deleteElementContainer(ElementContainer elementContainer);

	Database findDatabaseByName(String name);

	void saveDatabase(Database db);

	void updateDatabase(Database database);

	Database getDatabaseByUuid(UUID databaseUUID);

	List<Database> getAllDatabases();

	/**
	 * Same as createDatabase but also takes the UUID to give the database.
	 */
	Database createDatabaseWithId(String name, DatabaseSettings settings, User owner, UUID uuid) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

	DatabaseDuplicities getDuplicities(Database database);

	int getMaxElementId(Database database);

	void reloadDatabase(Database database);

	void registerDatabase(Database database);

	Database modifyDatabase(Database database, String name, DatabaseSettings settings) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

	void removeIgnoredWord(Database database, ItemGroup word) throws ElementStatusException;
}
