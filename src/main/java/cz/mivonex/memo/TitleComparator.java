package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.text.Collator;
import java.util.Comparator;

import lombok.RequiredArgsConstructor;

/**
 * Orders items by title using the locale rules of the given Collator; the adapter field plays no
 * part in comparison.
 */
@RequiredArgsConstructor
public class TitleComparator implements Comparator<Item> {

    public final ItemBaseAdapter itemBaseAdapter;
    public final Collator collator;

    @Override
    public int compare(Item lhs, Item rhs) {
        return collator.compare(lhs.getTitle(), rhs.getTitle());
    }
}
