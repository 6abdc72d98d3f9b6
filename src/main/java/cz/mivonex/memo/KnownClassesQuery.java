/*
 * Cache query that, when executed, returns the classes the given db4o container currently knows,
 * read through its extended interface.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

public class KnownClassesQuery implements CacheQuery {
    public final CacheContext cacheContext;

    public KnownClassesQuery(CacheContext cacheContext) {
        this.cacheContext = cacheContext;
    }

    @Override
    public Object execute(ObjectContainer objectContainer) {
        return objectContainer.ext().knownClasses();
    }
}
