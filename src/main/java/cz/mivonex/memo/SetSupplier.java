/*
 * ValueSupplier over a set given at construction; each get call returns the value SetValues.from
 * builds from that set.
 */
package cz.mivonex.memo;

import java.util.Set;

public final class SetSupplier implements ValueSupplier {

    public final Set addedItems;

    public SetSupplier(Set addedItems) {
        super();
        this.addedItems = addedItems;
    }

    public static ValueSupplier create(Set addedItems) {
        return new SetSupplier(addedItems);
    }

    @Override
    public Object get() {
        return SetValues.from(addedItems);
    }
}
