package cz.mivonex.memo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encodes maps from an identifier to a collection of identifiers as byte arrays and reads them back.
 */
public class IdMapCodec {

	/** ID (8B) + size (4B). */
	public static final int ENTRY_HEADER_SIZE = 12;

	/**
	 * Replaces the encoded identifiers that have an entry in the change map with the mapped ones.
	 *
	 * @param ids encoded identifiers map
	 * @param changeMap old new identifier map
	 * @return updated identifiers
	 */
	public static <T extends Collection<Long>> byte[] remapIds(byte[] ids, Map<Long, Long> changeMap) {
		// Rewrites the given array in place and returns that same array. Both entry keys and their
		// listed IDs are remapped.
		for (int pos = 0; pos < ids.length;) {
			long id = ByteArrays.readLong(ids, pos);
			Long newId = changeMap.get(id);
			if (newId != null) {
				ByteArrays.writeLong(newId.longValue(), ids, pos);
			}

			pos += 8;

			// Read size
			int size = ByteArrays.readInt(ids, pos);
			pos += 4;

			for (int i = 0; i < size; i++) {
				id = ByteArrays.readLong(ids, pos);
				newId = changeMap.get(id);
				if (newId != null) {
					ByteArrays.writeLong(newId.longValue(), ids, pos);
				}

				pos += 8;
			}
		}
		return ids;
	}

	public static <T extends Collection<Long>> byte[] encode(Map<Long, T> linksToRemove) {
		// Pre count whole buffer size for better memory handling
		int size = 0;
		for (T values : linksToRemove.values()) {
			// Each entry is a 12-byte header plus 8 bytes per value. For example, a key with 3
			// values takes 12 + 24 = 36 bytes.
			size += ENTRY_HEADER_SIZE + values.size() * 8;
		}
		byte[] data = new byte[size];
		int pos = 0;

		// Entry order follows the map's iteration order. The collections must not change between
		// this pass and the size count above.
		for (Map.Entry<Long, T> removeLinks : linksToRemove.entrySet()) {
			ByteArrays.writeLong(removeLinks.getKey().longValue(), data, pos);
			pos += 8;

			ByteArrays.writeInt(removeLinks.getValue().size(), data, pos);
			pos += 4;

			for (Long removeLink : removeLinks.getValue()) {
				ByteArrays.writeLong(removeLink.longValue(), data, pos);
				pos += 8;
			}
		}
		return data;
	}

	public static Map<Long, Set<Long>> decode(byte[] ids) {
		Map<Long, Set<Long>> changeMap = new HashMap<>();

		// An empty array gives an empty map.
		for (int pos = 0; pos < ids.length;) {
			long id = ByteArrays.readLong(ids, pos);
			pos += 8;

			// Get collection size
			int size = ByteArrays.readInt(ids, pos);
			Set<Long> values = new HashSet<>(size);
			pos += 4;

			for (int i = 0; i < size; i++) {
				long link = ByteArrays.readLong(ids, pos);
				values.add(link);
				pos += 8;
			}
			// A repeated key replaces the earlier entry, and repeated values collapse in the Set.
			changeMap.put(id, values);
		}
		return changeMap;
	}

	public static Set<Long> findEntry(byte[] ids, long findId) {
		for (int pos = 0; pos < ids.length;) {
			long id = ByteArrays.readLong(ids, pos);
			pos += 8;

			// Get values size
			int valuesSize = ByteArrays.readInt(ids, pos);
			pos += 4;

			// Skips this entry's values, 8 bytes each, to reach the next header.
			if (id != findId) {
				pos += valuesSize * 8;
				continue;
			}

			Set<Long> removedLinks = new HashSet<>(valuesSize);

			for (int i = 0; i < valuesSize; i++) {
				long removedLink = ByteArrays.readLong(ids, pos);
				removedLinks.add(removedLink);
				pos += 8;
			}
			return removedLinks;
		}
		// null means the key is absent. A present key with no values gives an empty set.
		return null;
	}


}
