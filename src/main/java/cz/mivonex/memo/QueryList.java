/*
 * Query task tied to an enclosing AbstractDao, hence outer.super; query() runs the stored db4o
 * Query for dao through AbstractDao.executeQuery.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import java.util.List;

public class QueryList extends AbstractDao.QueryTask {
    public final AbstractDao dao;
    public final Query query;

    public QueryList(AbstractDao outer, AbstractDao dao, Query query) {
        outer.super(null);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List query() {
        return AbstractDao.executeQuery(dao, query);
    }
}
