/*
 * Extends SafeIterableMap with a HashMap from each key to its list entry, so get and contains use
 * the hash map instead of walking the list. putIfAbsent and remove keep both structures in step.
 */
package androidx.arch.core.internal;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class KeyedCache<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, SafeIterableMap.Entry<K, V>> cache = new HashMap<>();

    public boolean contains(K key) {
        return cache.containsKey(key);
    }

    @Override
    public SafeIterableMap.Entry<K, V> get(K key) {
        return cache.get(key);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        SafeIterableMap.Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.mValue;
        }
        // The entry returned by the superclass put is what gets stored, so later get calls return
        // the same entry object the list holds.
        cache.put(key, put(key, v));
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        V removed = super.remove(key);
        // Removing the key from the hash map as well keeps contains and get consistent with the
        // list.
        cache.remove(key);
        return removed;
    }

    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            // Returns the entry's mPrevious link, not the entry stored for key itself; an absent
            // key gives null.
            return cache.get(key).mPrevious;
        } else {
            return null;
        }
    }
}
