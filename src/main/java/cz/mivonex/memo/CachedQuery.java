/*
 * Query task holding a DAO, a key and an argument; query passes them, with that DAO's database, to
 * AbstractDao.runQuery.
 */
package cz.mivonex.memo;

public class CachedQuery extends AbstractDao.QueryTask {
	public final AbstractDao dao;
	public final String key;
	public final Object argument;

	public CachedQuery(AbstractDao abstractDao, AbstractDao dao, String key, Object argument) {
		// The enclosing instance of the inner QueryTask is abstractDao, kept apart from the dao
		// field used for the query.
		abstractDao.super(null);
		this.dao = dao;
		this.key = key;
		this.argument = argument;
	}

	@Override
	public Object query() {
		return AbstractDao.runQuery(dao, AbstractDao.getDatabase(dao), key, argument);
	}
}
