package cz.mivonex.memo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Objects by id, at most the given number; the least recently used one is dropped first.
 */
public class LruCache<V> {

	public final int capacity;

	public final Map<Long, V> entries;

	public LruCache(int capacity) {
		this.capacity = capacity;
		// The true flag orders entries by access, so get also counts as a use. After a put exceeds
		// capacity the least recently used entry is dropped; with capacity 2, a third id evicts
		// the oldest. Because get reorders the map, even reads must hold the lock, so use entries
		// only through these methods.
		this.entries = new LinkedHashMap<Long, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, V> eldest) {
				return size() > LruCache.this.capacity;
			}
		};
	}

	public synchronized V get(long id) {
		return entries.get(id);
	}

	public synchronized void put(long id, V value) {
		entries.put(id, value);
	}

	public synchronized void remove(long id) {
		entries.remove(id);
	}

	public synchronized void clear() {
		entries.clear();
	}
}
