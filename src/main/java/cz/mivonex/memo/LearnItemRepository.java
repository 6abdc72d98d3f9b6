package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Provides access to learn items of a user database and performs operations on them.
 */
public interface LearnItemRepository {

	/**
	 * Get learn items for repetition.
	 * @param userDatabase user database to get learn items
	 * @return learn items for repetition
	 */
	List<LearnItem> getRepeatItems(UserDatabase userDatabase);

	/**
	 * Get new learn items.
	 * @param userDatabase user database to get learn items
	 * @return new learn items
	 */
	List<LearnItem> getNewItems(UserDatabase userDatabase);

	/**
	 * Counts new items.
	 * @param userDatabase user database to check
	 * @return number of new items
	 */
	int countNewItems(UserDatabase userDatabase);

	/**
	 * Count repeat items.
	 * @param userDatabase user database to check
	 * @return number of repeat items
	 */
	int countRepeatItems(UserDatabase userDatabase);

	/**
	 * Get IDs of due learn items.
	 * @param userDatabase user database to get IDs
	 * @return IDs of due items
	 */
	List<Long> getDueItemIds(UserDatabase userDatabase);

	/**
	 * Get learn item of the specified ID.
	 * @param database the database of the item
	 * @param learnItemId ID of the learn item to get
	 * @return learn item
	 */
	LearnItem getLearnItem(UserDatabase database, long learnItemId);

	/**
	 * Get a learn item from the specified database linked to the specified item.
	 * @param database the database of the item
	 * @param item the item of the learn item to get
	 * @return learn item
	 */
	LearnItem getLearnItemForItem(UserDatabase database, Item item);

	/**
	 * Create a learn item for the specified item.
	 * @param userDatabase target database of the created learn item
	 * @param item the item to create a learn item for
	 * @param cardLearningState the initial learning state of the created item
	 * @param learnStatus initial status of the created item
	 * @return the created learn item
	 */
	LearnItem createLearnItem(UserDatabase userDatabase, Item item, CardLearningState cardLearningState, LearnStatus learnStatus);

	/**
	 * Get learn data of the specific status from the specified user database.
	 * @param userDatabase user database to get learn data
	 * @param elementStatus status of the items to get
	 * @param sorted true when learn items must be returned sorted
	 * @return list of containers for selected learn items
	 */
	List<LearnData> getLearnData(UserDatabase userDatabase, LearnStatus elementStatus, boolean sorted);

	/**
	 * Get learn items from the specified user database.
	 * @param database user database to get learn items
	 * @param excluded status of the items not to get
	 * @param sorted true when learn items must be returned sorted
	 * @param onlyDue true when only due items must be returned
	 * @return selected learn items
	 */
	List<LearnItem> getLearnItems(UserDatabase database, LearnStatus excluded, boolean sorted, boolean onlyDue);

	/**
	 * Updates learn items.
	 * @param userDatabase target database of the learn items to update
	 * @param items learn items to update
	 */
	void updateLearnItems(UserDatabase userDatabase, Collection<LearnItem> items);

	/**
	 * Updates learn item.
	 * @param learnItem the learn item to update
	 */
	void updateLearnItem(LearnItem learnItem);

	/**
	 * Updates learn item status.
	 * @param sourceItem the learn item with selected status
	 * @param learnItemEditMode edit mode of the updated item
	 */
	void updateLearnItemStatus(LearnItem sourceItem, LocalLearnItemManager.LearnItemEditMode learnItemEditMode);

	/**
	 * Find learn item of the specified item.
	 * @param database the database of the item
	 * @param item the item to get the learn item
	 * @return the found learn item
	 */
	LearnItem findLearnItemForItem(UserDatabase database, Item item);

	/**
	 * Remove the specified learn item.
	 * @param learnItem the learn item to remove
	 */
	void removeLearnItem(LearnItem learnItem);

	/**
	 * Get all learn items from the specified database.
	 * @param userDatabase the user database
	 * @return learn items from the specified database
	 */
	List<LearnItem> getAllLearnItems(UserDatabase userDatabase);

	/**
	 * Delete the specified learn item.
	 * @param learnItem the learn item to delete
	 */
	void deleteLearnItem(LearnItem learnItem);

	/**
	 * Get IDs of learn items.
	 * @param userDatabase user database to get learn item IDs
	 * @return list of learn item IDs
	 */
	List<Long> getLearnItemIds(UserDatabase userDatabase);

	/**
	 * Gets learning progress of the given database.
	 * @param userDatabase user database to get progress
	 * @return the progress ratio
	 */
	float getProgress(UserDatabase userDatabase);

	/**
	 * Gets dates when items should be learned.
	 * @param userDatabase the user database of the items
	 * @return the dates of the items
	 */
	List<Date> getLearnDates(UserDatabase userDatabase);

	/**
	 * Gets list of scheduled items.
	 * @param userDatabase the user database of the items
	 * @return scheduled items
	 */
	List<LearnItem> getScheduledItems(UserDatabase userDatabase);

	/**
	 * Gets count of items of a user database.
	 * @param userDatabase the database to count the items
	 * @return item count
	 */
	int countItems(UserDatabase userDatabase);

	/**
	 * Reset learn items in the specified database.
	 * @param userDatabase the database to reset items in it
	 */
	void resetLearnItems(UserDatabase userDatabase);

	/**
	 * Check if the database has learn items.
	 * @param userDatabase user database to search learn items
	 * @return true when the database has learn items
	 */
	boolean hasLearnItems(UserDatabase userDatabase);

	/**
	 * Get learn item by ID.
	 * @param id learn item ID
	 * @return the learn item of the specified ID
	 */
	LearnItem getLearnItemById(long id);

}
