/*
 * Adapter over Items that keeps its list ordered by title through a locale collator, sorting once
 * after construction and again after each bulk add.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import cz.mivonex.memo.entity.element.Item;

import java.text.Collator;
import java.util.Collection;
import java.util.List;

public abstract class ItemBaseAdapter extends EntityAdapter<Item> {


    public ItemBaseAdapter(BaseActivity activity, List<Item> elements) {
        super(activity, elements);
        sort();
    }


    @Override
    public void addAll(@NonNull Collection<? extends Item> elements) {
        // Re-sorting after the superclass adds keeps new items in title order; in this class only
        // bulk adds trigger it.
        super.addAll(elements);
        sort();
    }



    @Override
    public String getLabelOf(Item element) {
        return element.getFlatText();
    }

    @Override
    public long getIdOf(Item element) {
        return element.getId();
    }


    public void sort() {
        Collator col = EntityAdapter.getCollator();
        sort(new TitleComparator(this, col));
    }
}
