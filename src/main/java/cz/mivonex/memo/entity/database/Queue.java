/*
 * Holds items without duplicates, compared by equals, in a list and hands them out in a cycle
 * through next(), whose position lives in index. Removals shift that cursor so the cycle stays in
 * range.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.Joiner;
import cz.mivonex.memo.entity.element.ItemInterface;

import java.util.ArrayList;
import java.util.List;

public class Queue<T extends ItemInterface> {

    public final List<T> data;
    // position of the element returned by the next call of next()
    public transient int index;
    public static final int defaultCapacity = 256;

    public Queue() {
        this(defaultCapacity);
    }

    public Queue(int capacity) {
        this(new ArrayList<T>(capacity));
    }

    /**
     * Keeps the given list itself, not a copy, so changes made to it from outside show in the
     * queue.
     */
    public Queue(List<T> copy) {
        this.data = copy;
        index = 0;
    }

    public void addAll(List<T> itemsOfType) {
        for (T item : itemsOfType) {
            add(item);
        }
    }

    public void add(T item) {
        if (!data.contains(item)) {
            data.add(item);
        }
    }

    public void clear() {
        data.clear();
        index = 0;
    }

    /**
     * Example: with four items and index 3, removing the item at 1 sets index to 2, which is still
     * the same element. When the removed item sits at the cursor and is the last one, index drops
     * by one so it stays below the new size.
     */
    public T removeItem(T item) {
        int itemIndex = data.indexOf(item);
        if (itemIndex < 0) {
            return null;
        }
        // keep the cursor in range and on the same following element
        if (index > itemIndex || index > 0 && index == itemIndex && itemIndex == data.size() - 1) {
            index--;
        }
        return data.remove(itemIndex);
    }

    public T get(long id) {
        for (T item : data) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * With three items and index 2, it returns the third item and wraps index to 0.
     */
    public T next() {
        if (data.isEmpty()) {
            return null;
        }
        T next = data.get(index);
        index = (index + 1) % data.size();
        return next;
    }

    public T remove(long id) {
        T item = get(id);
        if (item != null) {
            removeItem(item);
        }
        return item;
    }

    public int size() {
        return data.size();
    }

    @Override
    public String toString() {
        return Joiner.join(data, "\n");
    }

}
