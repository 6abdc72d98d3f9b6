/*
 * A CacheQuery that stores the target object in the given db4o ObjectContainer.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

public class StoreAction implements CacheQuery {
	public final CacheContext this$0;
	public final Object target;

	public StoreAction(CacheContext cacheContext, Object target) {
		this$0 = cacheContext;
	
		this.target = target;
	}

	@Override
	public Object execute(ObjectContainer con) {
		con.store(target);
		// Storing yields no result, so execute always returns null.
		return null;
	}
	
	
}
