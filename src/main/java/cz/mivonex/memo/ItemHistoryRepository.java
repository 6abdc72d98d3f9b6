package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

/**
 * History records kept for items.
 */
public interface ItemHistoryRepository {

	/**
	 * Removes every history record of the item; LearnItemDaoImpl deletes all learn items of it in
	 * every user database.
	 */
	void removeByItem(Item item);
}
