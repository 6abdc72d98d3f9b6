/*
 * Singleton ValueSupplier whose get returns Collections.emptySet(), the shared immutable empty
 * set, on every call.
 */
package cz.mivonex.memo;

import java.util.Collections;

public final class EmptySetSupplier implements ValueSupplier {
    public static final EmptySetSupplier INSTANCE = new EmptySetSupplier();

    public static ValueSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return Collections.emptySet();
    }
}
