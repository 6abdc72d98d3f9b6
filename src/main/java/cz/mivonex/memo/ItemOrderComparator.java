/*
 * Sorts Lesson2 objects by ascending getOrder(); for example, orders 3 and 7 compare as -4.
 */
package cz.mivonex.memo;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator<Lesson2> {
    public ItemOrderComparator() {
    }

    @Override
    public int compare(Lesson2 lhs, Lesson2 rhs) {
        return lhs.getOrder() - rhs.getOrder();
    }
}
