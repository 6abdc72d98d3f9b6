package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.User;

import java.util.List;

/**
 * Repository for User entities, with caching and deletion, plus lookups by database id and name.
 */
public interface UserDao extends CacheBinding<User>, EntityRepository<User>, DeleteRepository<User> {

	/**
	 * Method findByDatabaseId.
	 * @param databaseId long
	 * @return List<User>
	 */
	List<User> findByDatabaseId(long databaseId);
	/**
	 * Method findByName2.
	 * @param name String
	 * @return List<User>
	 */
	List<User> findByName2(String name);

	User findById(long id);

	List<User> findAll();
}
