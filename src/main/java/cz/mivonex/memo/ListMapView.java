package cz.mivonex.memo;

import java.util.Map;

/**
 * List-backed view holding keys only, so map-style operations throw.
 */
public class ListMapView extends AbstractListView {
    public final ObservableList observableList;
    public ListMapView(ObservableList observableList) {
        this.observableList = observableList;
    }

    @Override
    public void clear() {
        observableList.clear();
    }

    @Override
    public int size() {
        return observableList.size;
    }

    @Override
    public Map getMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void add(Object key, Object value) {
        // The value is dropped; only the key is stored.
        observableList.add(key);
    }

    @Override
    public Object getItem(int index, int subIndex) {
        // The subIndex is ignored, and the backing array is read directly, so index should stay
        // below size.
        return observableList.elements[index];
    }

    @Override
    public Object setValue(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public int indexOf(Object key) {
        return observableList.indexOf(key);
    }

    @Override
    public void removeAt(int index) {
        observableList.removeAt(index);
    }

    @Override
    public int indexOfValue(Object value) {
        // Values are searched among the stored keys, because the list stores nothing else.
        return observableList.indexOf(value);
    }
}
