/*
 * Repository contract for items: lookup by folder id, saving item data, activating an item,
 * clearing its history, plus the cache and delete operations it inherits.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.util.List;

public interface ItemRepository2 extends
        CacheBinding<Item>,
        DeleteRepository<Item> {

    List<Item> findItemsByFolderId(long folderId);

    void saveItemData(Item item, ItemData data);
    void activateItem(Item item);
    void clearItemHistory(Item item);

    void save(Item item);

}
