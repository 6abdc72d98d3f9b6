package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

/**
 * Saves items whose text a validator has changed.
 */
public interface ItemStore {

    /**
     * data is the changed text to store with the item.
     */
    void save(Item item, ItemData data);
}
