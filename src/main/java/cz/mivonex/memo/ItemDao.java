/*
 * Persistence contract for items kept under an ElementContainer. It covers creating items (empty,
 * from text, with a given UUID or from a template) and finding them by UUID, id or parent. It also
 * covers updating their ItemData, renaming, saving, activating and deleting, and listing by parent
 * or database. Implementations choose the storage; only the signatures are fixed here.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ItemDao {
    Item addItem(ElementContainer parent, Item item);
    Item updateItem(Item item, ItemData data);
    Item createItem(ElementContainer parent, String tabArgs);
    Item insertItem(ElementContainer parent, String text, String tabArgs, int index);
    Item addItemFromTemplate(ElementContainer parent, ItemWithText template);
    Item createItemWithId(ElementContainer parent, UUID uuid, String tabArgs);
    Item createEmptyItem(ElementContainer parent);
    Item findByUuid(UUID uuid);
    Item findById(long itemId);
    Item findParent(Item item);
    List<ItemData> getItemData(Item item);
    Item updateItemWithFlags(Item item, ItemData data, boolean flag1, boolean execute);
    Item renameItem(Item item, String fileName, String newName);
    void saveItems(Collection<Item> items);
    void activateData(Item item);
    void activateItems(Collection<Item> items);
    void deleteItem(Item item);
    List<Item> getItems();
    List<Item> listItems(long parentId);
    List<Item> listAllItems(UserDatabase database);
    Item updateItemWithMode(Item item, ItemData data, boolean mode, UpdateMode actionMode, Date modifiedDate);

    /**
     * Passed to updateItemWithMode as its actionMode; these three constants are the only choices.
     */
    enum UpdateMode {
        NoAction,
        UpdateOnly,
        UpdateAndSave
    }

    /**
     * Returns QuestionTemplate objects keyed by Long for the given database.
     */
    Map<Long, QuestionTemplate> getStatistics(UserDatabase userDatabase);
}
