/*
 * Orders items by ascending id, computing compare as the difference of the two ids.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.util.Comparator;

public class ItemIdComparator implements Comparator<Item> {

    private final LearnManager learnManager;

    public ItemIdComparator(LearnManager learnManager) {
	this.learnManager = learnManager;
    }

    @Override
    public int compare(Item one, Item two) {
	// A negative result puts one first; for example, ids 3 and 7 give -4.
	return (int) (one.getId() - two.getId());
    }

}
