/*
 * Caches the result of a ValueSupplier, calling it at most once on the first get(). It uses
 * double-checked locking on volatile fields, and the UNINITIALIZED sentinel lets null be cached as
 * a real value.
 */
package cz.mivonex.memo;

import androidx.annotation.Keep;
/**
 * Implements value supplier caching.
 *
 * @param <T> The type of the value.
 */
public class LazyProvider<T> implements ValueSupplier<T> {
    /**
     * The sentinel differs from any supplied value, including null.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ValueSupplier<T> provider;
    public volatile Object value = UNINITIALIZED;

    public LazyProvider(final ValueSupplier<T> provider) {
        this.provider = provider;
    }

    public LazyProvider(final T value) {
        this.value = value;
    }

    /**
     * @return T
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized(this) {
            	// The value is read again under the lock because another thread may have stored it
            	// while this one waited.
            	result = value;
                if (result == UNINITIALIZED) {
                    // If get() throws here, value stays UNINITIALIZED and the provider is kept, so
                    // a later call tries again.
                    result = provider.get();
                    value = result;
                    // Let go of the provider.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    @Keep
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }
}
