/*
 * A cache query whose execute returns the given db4o container's system information through its
 * extended interface.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;

public class SystemInfoProvider implements CacheQuery {
	public final CacheContext cacheContext;

	public SystemInfoProvider(CacheContext cacheContext) {
		this.cacheContext = cacheContext;
	}

	@Override
	public Object execute(ObjectContainer container) {
		return container.ext().systemInfo();
	}
}
