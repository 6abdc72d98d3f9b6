/*
 * Query task that hands its stored db4o query to AbstractDao.executeQuery along with the stored
 * dao.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

public class DbQueryTask extends AbstractDao.QueryTask {
    public final AbstractDao dao;
    public final Query dbQuery;

    public DbQueryTask(AbstractDao outer, AbstractDao dao, Query dbQuery) {
        // The task is an inner class of AbstractDao, so it is bound to the given outer instance.
        outer.super(null);
        this.dao = dao;
        this.dbQuery = dbQuery;
    }

    @Override
    public Object query() {
        return AbstractDao.executeQuery(dao, dbQuery);
    }
}
