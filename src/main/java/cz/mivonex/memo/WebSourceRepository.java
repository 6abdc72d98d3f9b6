package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;

/**
 * Data access to the web sources of user databases.
 */
public class WebSourceRepository extends AbstractDao<UserDatabaseWebSources> implements WebSourceDao {

	/**
	 * Binds the generic DAO to the UserDatabaseWebSources entity class.
	 */
	public WebSourceRepository() {
		super(UserDatabaseWebSources.class);
	}
}
