package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;

/**
 * Stored web sources of user databases.
 */
public interface WebSourceDao extends CacheBinding<UserDatabaseWebSources> {

	/**
	 * This is the only operation declared here; everything else is inherited from CacheBinding.
	 */
	void add(UserDatabaseWebSources webSources);
}
