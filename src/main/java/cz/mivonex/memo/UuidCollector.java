/*
 * Collects the UUIDs of element containers into a HashSet, so duplicates collapse and order is
 * lost. The constructor always throws, so only the static method can be used.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class UuidCollector {

	public UuidCollector() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	public static Set<UUID> collectUuids(Collection<? extends ElementContainer> elements) {
		Set<UUID> uuids = new HashSet<UUID>(elements.size());
		for (ElementContainer element : elements) {
			uuids.add(element.getUuid());
		}
		return uuids;
	}
}
