package cz.mivonex.memo;

import java.util.List;

public class DatabaseQuery extends AbstractDao.QueryTask {
    public final AbstractDao dao;

    public final String fieldName;

    public final Object value;

    public DatabaseQuery(AbstractDao baseDao, AbstractDao dao, String name, Object value) {
        // Qualified super call: QueryTask is inner to AbstractDao, so the task is bound to baseDao,
        // while dao is the one actually queried.
        baseDao.super(null);
        this.dao = dao;
        this.fieldName = name;
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public List query() {
        return AbstractDao.queryByField(dao, AbstractDao.getEntityClass(dao), fieldName, value);
    }
}
