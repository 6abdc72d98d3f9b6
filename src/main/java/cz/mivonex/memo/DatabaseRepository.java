package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.List;

/**
 * Repository methods for support of Database entities
 *
 *
 * @see Repository
 */
public interface DatabaseRepository extends CacheBinding<Database>, Repository<Database>, EntityRepository<Database>, DeleteRepository<Database> {

	/**
	 * Every database, whatever the user; findByUserId narrows this to one user's databases.
	 */
	List<Database> findAll();

	Database findById(long id);

	/**
	 * The databases the user has a user database of.
	 */
	List<Database> findByUserId(long userId);

	/**
	 * The databases whose name equals the given one, ignoring case.
	 */
	List<Database> findNameConflicts(String name);

	void refresh(Database database);
}
