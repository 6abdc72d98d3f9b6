package cz.mivonex.memo;

import java.util.List;

public class DatabaseQuery extends BaseDao.QueryTask {
    public final BaseDao dao;

    public final String fieldName;

    public final Object value;

    public DatabaseQuery(BaseDao baseDao, BaseDao dao, String name, Object value) {
        // Qualified super call: QueryTask is inner to BaseDao, so the task is bound to baseDao,
        // while dao is the one actually queried.
        baseDao.super(null);
        this.dao = dao;
        this.fieldName = name;
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public List query() {
        return BaseDao.queryByField(dao, BaseDao.getEntityClass(dao), fieldName, value);
    }
}
