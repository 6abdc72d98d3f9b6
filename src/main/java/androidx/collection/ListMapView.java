/*
 * Presents an ArraySet through the MapCollections callbacks as keys with no values. Puts add only
 * the key and drop the value, and map-only operations throw UnsupportedOperationException.
 */
package androidx.collection;

import java.util.Map;

public class ListMapView extends MapCollections {
    public final ArraySet observableList;
    public ListMapView(ArraySet observableList) {
        this.observableList = observableList;
    }

    @Override
    public void colClear() {
        observableList.clear();
    }

    @Override
    public int colGetSize() {
        // Reads the set's size field directly rather than calling a method.
        return observableList.mSize;
    }

    @Override
    public Map colGetMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void colPut(Object key, Object value) {
        observableList.add(key);
    }

    @Override
    public Object colGetEntry(int index, int subIndex) {
        // subIndex is ignored, so key and value lookups both return the element stored at that
        // slot of the backing array.
        return observableList.mArray[index];
    }

    @Override
    public Object colSetValue(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public int colIndexOfKey(Object key) {
        return observableList.indexOf(key);
    }

    @Override
    public void colRemoveAt(int index) {
        observableList.removeAt(index);
    }

    @Override
    public int colIndexOfValue(Object value) {
        // Keys and values are the same elements here, so this searches the set just as
        // colIndexOfKey does.
        return observableList.indexOf(value);
    }
}
