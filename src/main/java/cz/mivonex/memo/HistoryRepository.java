/*
 * Cache-bound contract for storing UserDatabaseHistory entries through save and add.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabaseHistory;

/**
 * History of user databases.
 */
public interface HistoryRepository extends CacheBinding<UserDatabaseHistory> {

	void save(UserDatabaseHistory object);

	void add(UserDatabaseHistory object);
}
