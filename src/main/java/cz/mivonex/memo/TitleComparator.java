/*
 * Orders items by title through the supplied Collator, so the result follows the collator's locale
 * and strength settings.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.text.Collator;
import java.util.Comparator;

public class TitleComparator implements Comparator<Item> {

    public final ItemBaseAdapter itemBaseAdapter;
    public final Collator collator;

    public TitleComparator(ItemBaseAdapter itemBaseAdapter, Collator collator) {
        this.itemBaseAdapter = itemBaseAdapter;
        this.collator = collator;
    }

    @Override
    public int compare(Item lhs, Item rhs) {
        // Titles go straight to the collator, which decides how case and accents compare.
        return collator.compare(lhs.getTitle(), rhs.getTitle());
    }
}
