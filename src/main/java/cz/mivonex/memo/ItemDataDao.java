/*
 * Data access object for ItemData, binding the generic AbstractDao to the ItemData class.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ItemData;

public class ItemDataDao extends AbstractDao<ItemData> implements ItemDataRepository {
	public ItemDataDao() {
		super(ItemData.class);
	}
}
