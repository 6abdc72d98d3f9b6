/*
 * Static helpers converting sets and lists between UUID and String forms with UUID.fromString and
 * toString; the list versions keep element order.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class UuidConverters {

	/**
	 * The constructor always throws, so only the static methods are usable.
	 */
	public UuidConverters() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	public static Set<UUID> toUuidSet(Set<String> original) {
		// Sized for the input; distinct strings that parse to the same UUID collapse into one
		// element.
		Set<UUID> result = new HashSet<>(original.size());

		for (String string : original) {
			// A malformed string makes UUID.fromString throw IllegalArgumentException, aborting
			// the whole conversion; a null set or element throws NullPointerException.
			result.add(UUID.fromString(string));
		}

		return result;
	}

	public static Set<String> toStringSet(Set<UUID> original) {
		Set<String> result = new HashSet<>(original.size());

		for (UUID uuid : original) {
			result.add(uuid.toString());
		}

		return result;
	}

	public static List<UUID> toUuidList(List<String> original) {
		List<UUID> result = new ArrayList<>(original.size());

		for (String string : original) {
			result.add(UUID.fromString(string));
		}

		return result;
	}

	public static List<String> toStringList(List<UUID> original) {
		List<String> result = new ArrayList<>(original.size());

		for (UUID uuid : original) {
			result.add(uuid.toString());
		}

		return result;
	}
}
