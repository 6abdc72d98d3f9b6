/*
 * Supplies a value on demand by passing the stored ServiceFactory and Context to
 * ServiceFactory.createService. Each get makes that call again rather than caching a result.
 */
package cz.mivonex.memo;

import android.content.Context;

public final class ContextProvider implements ValueSupplier {

	public final ServiceFactory provider;
	public final Context context;

	public ContextProvider(ServiceFactory argProvider, Context argContext) {
		this.provider = argProvider;
		this.context = argContext;
	}

	@Override
	public Object get() {
		return ServiceFactory.createService(provider, context);
	}

	/**
	 * Returns the new supplier typed as ValueSupplier.
	 */
	public static ValueSupplier create(ServiceFactory argProvider, Context argContext) {
		return new ContextProvider(argProvider, argContext);
	}
}
