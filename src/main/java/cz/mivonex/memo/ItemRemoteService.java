/*
 * Serves item operations in remote mode. It loads entities through the injected item, user
 * database and element container services and converts them to ItemRecord or QuestionTemplate
 * results. The private load helpers reject a missing entity via Preconditions2.checkFound, so a
 * bad id fails there rather than later. Records returned after a create, update or copy carry a
 * user database built for the item with fetch mode NO. List results carry none and activate only
 * the main question.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.util.List;
import java.util.Map;

/**
 * Class for maintaining elements around {@link Item} in remote mode. <br>
 */
@Component
@ManagedName("manageItemRemote")
public class ItemRemoteService implements ItemManager2 {

	/**
	 * Service for elements around Item.
	 */
	@Inject
	public ItemDao itemService;
	/**
	 * Service for User Databases
	 */
	@Inject
	public LearnStorage userDatabaseService;
	/**
	 * Service for element containers.
	 */
	@Inject
	public ParentUpdater elementContainerService;
	@Inject
	public TreeStorage learnItemService;

	/**
	 * Builds a full record for a newly created item with a user database built for it, then calls
	 * initChildren(0) on the record; used by addItem and getAddableParentItem.
	 */
	private ItemRecord toElement(final Item item) {
		final UserDatabase userDatabase = userDatabaseService.createContainerUserDatabase(item, DatabaseFetchModes.FetchMode.NO);
		final ItemRecord record = item.createRecord(userDatabase, true, QuestionTemplate.Activation.FULL);
		record.initChildren(0);
		return record;
	}

	/**
	 * Fetches the container, fails via checkFound when the id is unknown, and loads its children
	 * before returning it.
	 */
	private ElementContainer loadContainer(long elementId) {
		ElementContainer elementContainerOld = elementContainerService.getElementContainer(elementId);
		Preconditions2.checkFound(elementContainerOld, "Element container");
		elementContainerService.loadChildren(elementContainerOld);
		return elementContainerOld;
	}

	private UserDatabase loadUserDatabase(long userDatabaseId) {
		UserDatabase userDatabase = userDatabaseService.getUserDatabase(userDatabaseId, DatabaseFetchModes.FetchMode.NO);
		Preconditions2.checkFound(userDatabase, "User Database");
		return userDatabase;
	}

	private Item loadItem(long elementId) {
		Item item = itemService.findById(elementId);
		Preconditions2.checkFound(item, "Item");
		return item;
	}

	/**
	 * The item's data is activated before getData is read and converted to a full template.
	 */
	@Override
	public QuestionTemplate getItem(final long elementId) {
		final Item item = loadItem(elementId);
		itemService.activateData(item);
		return item.getData().toFullXM();
	}

	/**
	 * Confirms that the user database exists, then returns the item service's statistics map for
	 * it.
	 */
	@Override
	public Map<Long, QuestionTemplate> getItemsByUserDatabase(final long userDatabaseId) {
		final UserDatabase userDatabase = loadUserDatabase(userDatabaseId);
		return itemService.getStatistics(userDatabase);
	}

	/**
	 * Converts the listed items to records with no user database and only the main question
	 * activated; the cast assumes createRecords yields ItemRecord instances.
	 */
	@Override
	public List<ItemRecord> findItemsByDatabase(final long elementId) {
		return (List<ItemRecord>) Element.createRecords(itemService.listItems(elementId), null, true,
				QuestionTemplate.Activation.ONLY_MAIN_QUESTION);
	}

	/**
	 * Same conversion as findItemsByDatabase, applied to every item the service returns.
	 */
	@Override
	public List<ItemRecord> getItems() {
		return (List<ItemRecord>) Element.createRecords(itemService.getItems(), null, true,
				QuestionTemplate.Activation.ONLY_MAIN_QUESTION);
	}

	/**
	 * Converts each ItemData of the item to a template with full activation.
	 */
	@Override
	public List<QuestionTemplate> getItemsForItem(final long elementId) {
		final Item item = loadItem(elementId);
		return ItemData.toXMList(itemService.getItemData(item), QuestionTemplate.Activation.FULL);
	}

	/**
	 * Creates a named item in the loaded container and returns its full record.
	 */
	@Override
	public ItemRecord addItem(final long elementId, final String questionName) {
		ElementContainer elementContainer = loadContainer(elementId);
		final Item item = itemService.createItem(elementContainer, questionName);
		return toElement(item);
	}

	/**
	 * Looks the item up directly rather than via loadItem, activates its data and builds a full
	 * record with no user database.
	 */
	@Override
	public ItemRecord getItemById(final long elementId) {
		final Item item = itemService.findById(elementId);
		itemService.activateData(item);
		return item.createRecord(null, false, QuestionTemplate.Activation.FULL);
	}

	/**
	 * Converts the template to ItemData and applies it with updateItemWithFlags, passing the
	 * caller's simplified flag and true. Returns a full record of the updated item with a freshly
	 * built user database.
	 */
	@Override
	public ItemRecord updateItem(final long id, final QuestionTemplate template, final boolean simplifiedItemData) {
		final Item item = loadItem(id);
		final ItemData itemData = ItemData.fromXM(template);
		final Item updatedElement = itemService.updateItemWithFlags(item, itemData, simplifiedItemData, true);
		final UserDatabase userDatabase = userDatabaseService.createContainerUserDatabase(updatedElement, DatabaseFetchModes.FetchMode.NO);
		return updatedElement.createRecord(userDatabase, true, QuestionTemplate.Activation.FULL);
	}

	/**
	 * Adds a copy of the item under the item's own parent through itemService.addItem and returns
	 * a record of that copy, not of the original.
	 */
	@Override
	public ItemRecord getEditableItem(final long elementId) {
		final Item item = loadItem(elementId);
		final Item copyElement = itemService.addItem(item.getParent(), item);
		final UserDatabase userDatabase = userDatabaseService.createContainerUserDatabase(copyElement, DatabaseFetchModes.FetchMode.NO);
		return copyElement.createRecord(userDatabase, true, QuestionTemplate.Activation.FULL);
	}

	/**
	 * Creates an empty item in the loaded container and returns its full record via toElement.
	 */
	@Override
	public ItemRecord getAddableParentItem(long elementContainerId) {
		ElementContainer elementContainer = loadContainer(elementContainerId);
		final Item item = itemService.createEmptyItem(elementContainer);
		return toElement(item);
	}
}
