package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ItemData;

/**
 * A CacheBinding fixed to ItemData, with saving and removing of item data.
 */
public interface ItemDataRepository extends CacheBinding<ItemData> {

	void save(ItemData data);

	void remove(ItemData data);

}
