/*
 * A query that asks a db4o container, through its extended interface, whether the object with the
 * stored id is cached, and returns the boxed result.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

public class CacheCheckFunction implements CacheQuery {
    public final CacheContext cacheContext;
    public final long cacheId;
    public CacheCheckFunction(CacheContext cacheContext, long id) {
        this.cacheContext =cacheContext;
        this.cacheId =id;
    }

    @Override
    public Object execute(ObjectContainer db) {
        return db.ext().isCached(cacheId);
    }

}
