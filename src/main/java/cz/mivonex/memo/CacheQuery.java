/*
 * A query that runs against a db4o object container and returns any object.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

public interface CacheQuery {
    Object execute(ObjectContainer container);
}
