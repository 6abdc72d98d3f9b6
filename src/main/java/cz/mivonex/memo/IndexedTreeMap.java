package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * TreeMap that also keeps its keys in insertion order for index-based access.
 */
public class IndexedTreeMap<K, V> extends TreeMap<K, V> {

	public final List<K> keyOrder = new ArrayList<>();

	public double maxDelta = 0;

	private void updateMaxDelta() {
		if (keyOrder.size() < 2) {
			maxDelta = 0;
		} else {
			double takeDown = (Double) keyOrder.get(keyOrder.size() - 1);
			if (Math.abs(takeDown - (Double) keyOrder.get(keyOrder.size() - 2)) > maxDelta) {
				maxDelta = Math.abs(takeDown - (Double) keyOrder.get(keyOrder.size() - 2));
			}
		}
	}

	public K keyAt(int index) {
		return keyOrder.get(index);
	}

	public V valueAt(int index) {
		return get(keyOrder.get(index));
	}

	/**
	 * @param index
	 *            to remove
	 * @return KV pair that was removed
	 */
	public KeyValuePair<K, V> removeAt(int index) {
		K key = keyOrder.remove(index);
		return new KeyValuePair<>(key, remove(key));
	}

	/**
	 * @return the largest difference seen between the last two added keys
	 */
	public double getMaxDelta() {
		return maxDelta;
	}

	/**
	 * @return the index of key
	 */
	public int indexOfKey(K key) {
		return keyOrder.indexOf(key);
	}

	/**
	 * Insert into given index.
	 * 
	 * @return previous element with the same key (if any)
	 */
	public V putAt(int index, K key, V value) {
		if (!containsKey(key)) {
			keyOrder.add(index, key);
		}
		updateMaxDelta();
		return super.put(key, value);
	}

	@Override
	public void clear() {
		updateMaxDelta();
		super.clear();
		// concurrent ordering
		keyOrder.clear();
	}

	public KeyValuePair<K, V> getByIndex(int index) {
		K key = keyOrder.get(index);
		return new KeyValuePair<>(key, get(key));
	}

	@Override
	public V put(K key, V value) {
		// A key already present keeps its place.
		if (!containsKey(key)) {
			keyOrder.add(key);
		}
		updateMaxDelta();
		return super.put(key, value);
	}

}
