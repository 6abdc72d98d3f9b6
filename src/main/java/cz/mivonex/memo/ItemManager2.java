package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;
import org.springframework.security.access.prepost.PreAuthorize;
import java.util.List;
import java.util.Map;

/**
 * Manager of items.
 */
public interface ItemManager2 {

	/**
	 * Returns list of items used by database.
	 * 
	 * @param databaseId database id to find items for
	 * 
	 * @return list of items
	 */
	@PreAuthorize("hasPermission(#databaseId,'ELEMENT_VIEW')")
	public List<ItemRecord> findItemsByDatabase(final long databaseId);
	
	/**
	 * Updates item.
	 * 
	 * @param itemId item id to update
	 * @param newItem new item data
	 * @param updateChildren whether to update children too
	 * 
	 * @return updated item
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#itemId),'ELEMENT_EDIT')")
	public ItemRecord updateItem(final long itemId, final QuestionTemplate newItem, final boolean updateChildren);

	/**
	 * Add new item instance.
	 * 
	 * @param parentId item id to add sub-item.
	 * @param name item name
	 * 
	 * @return added item
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#parentId),'ELEMENT_ADD')")
	public ItemRecord addItem(final long parentId, final String name);

	/**
	 * Returns item by its id.
	 * 
	 * @param itemId item id
	 * 
	 * @return item
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#itemId),'ELEMENT_VIEW')")
	public ItemRecord getItemById(final long itemId);

	/**
	 * Returns list of items.
	 * 
	 * @return list of items
	 */
	@PostFilter("hasPermission(filterObject.getDatabase(), 'ELEMENT_VIEW')")
	public List<ItemRecord> getItems();

	/**
	 * Returns item template for given item.
	 * 
	 * @param itemId item id
	 * 
	 * @return item template
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#itemId),'ELEMENT_VIEW')")
	public QuestionTemplate getItem(final long itemId);
	
	/**
	 * Requires ELEMENT_VIEW on the database that owns itemId, the same check as getItem.
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#itemId),'ELEMENT_VIEW')")
	public List<QuestionTemplate> getItemsForItem(long itemId);
	
	/**
	 * Demands ELEMENT_EDIT rather than ELEMENT_VIEW, even though it only returns an item, so
	 * view-only users cannot obtain it.
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#itemId),'ELEMENT_EDIT')")
	public ItemRecord getEditableItem(long itemId);
	
	/**
	 * Checks ELEMENT_ADD on the parent's database, matching addItem.
	 */
	@PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#parentId),'ELEMENT_ADD')")
	public ItemRecord getAddableParentItem(long parentId);
	
	/**
	 * The database is resolved through manageUserDatabaseLocal from a user database id, not from
	 * an element id as in the other methods.
	 */
	@PreAuthorize("hasPermission(@manageUserDatabaseLocal.getDatabase(#userDatabaseId),'ELEMENT_VIEW')")
	public Map<Long, QuestionTemplate> getItemsByUserDatabase(long userDatabaseId);

}
