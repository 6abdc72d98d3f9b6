/*
 * Manages memo items by delegating to injected stores for items, item text data, parent
 * containers, elements and the database tree. The creating methods build an Item and pass it to
 * persistItem, which saves the item, its data and its parent and then reloads the parent's
 * database. insertItem and addItemFromTemplate also update the database indexes. Every content
 * change runs through updateItemWithMode, which diffs the new data against the current data and
 * saves only when something differs. getItemData rebuilds full text versions from a sparse
 * history.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.DatabaseIndexes;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Component
@ManagedName("manageItemLocal")
public class ItemManager implements ItemDao {

    @Inject
    public ItemRepository2 itemStore;
    @Inject
    public ParentUpdater containerStore;
    @Inject
    public ItemDataRepository itemDataStore;
    @Inject
    public ElementRepository2 elementManager;
    @Inject
    public TreeStorage databaseManager;

    /**
     * Saves in this order: item, its data, its parent container, then reloads the parent's
     * database so it reflects the new item; the item must already have a non-null parent, since
     * the parent is dereferenced.
     */
    private Item persistItem(Item item) {
        itemStore.save(item);
        itemDataStore.save(item.getData());
        ElementContainer parent = item.getParent();
        containerStore.saveElementContainer(parent);
        databaseManager.reloadDatabase(parent.getDatabase());
        return item;
    }

    @Override
    public List<Item> listItems(long folderId) {
        return itemStore.findItemsByFolderId(folderId);
    }

    @Override
    public Map<Long, QuestionTemplate> getStatistics(UserDatabase database) {
        // Items come with their data activated by listAllItems; only those also found in the
        // element list (checked with equals) get an entry keyed by item id.
        List<Item> items = listAllItems(database);
        Map<Long, QuestionTemplate> statistics = new HashMap<>();
        List<Element> elements = elementManager.getElementsOf(database, false, false);
        for (Item item : items) {
            if (elements.contains(item)) {
                QuestionTemplate template = item.getData().toFullXM();
                statistics.put(item.getId(), template);
            }
        }
        return statistics;
    }

    @Override
    public void saveItems(Collection<Item> items) {
        for (Item item : items) {
            itemStore.save(item);
        }
    }

    @Override
    public void activateData(Item item) {
        itemStore.activateItem(item);
    }

    @Override
    public void activateItems(Collection<Item> items) {
        for (Item item : items) {
            itemStore.activateItem(item);
        }
    }

    @Override
    public void deleteItem(Item item) {
        itemStore.clearItemHistory(item);
    }

    @Override
    public Item findByUuid(UUID uuid) {
        return itemStore.findByUuid(uuid);
    }

    @Override
    public Item createEmptyItem(ElementContainer container) {
        Item item = new Item(container);
        persistItem(item);
        return item;
    }

    @Override
    public List<Item> listAllItems(UserDatabase database) {
        // Queries by the id of the wrapped Database, the same query listItems uses, and activates
        // each item's data before returning the list.
        List<Item> items = itemStore.findItemsByFolderId(database.getDatabase().getId());
        for (Item item : items) {
            activateData(item);
        }
        return items;
    }

    @Override
    public List<Item> getItems() {
        return itemStore.getAll();
    }

    @Override
    public Item findParent(Item item) {
        itemStore.save(item);
        return item;
    }

    @Override
    public List<ItemData> getItemData(Item item) {
        List<ItemData> history = item.getTextHistory();
        // A null history gives an empty list, even though the item still has current data.
        if (history == null) {
            return Collections.emptyList();
        }
        ItemData data = item.getData();
        // The current data goes in first and each rebuilt version is inserted at the front, so the
        // list ends oldest first and current last; e.g. current (Q, C), history h0 sets only
        // question template A, h1 sets only answer template B: i=1 yields (Q, B), i=0 yields (A,
        // B), result [(A, B), (Q, B), current].
        List<ItemData> result = new LinkedList<>();
        result.add(data);
        String questionTemplate = data.getQuestionTemplate();
        String answerTemplate = data.getAnswerTemplate();
        String mainQuestion = data.getMainQuestionRaw();
        String similarQuestions = data.getSimilarQuestions();
        String reverseQuestions = data.getReverseQuestions();
        String complementQuestions = data.getComplementQuestions();
        String examples = data.getExamples();

        // Builds full versions from the history; fields a version leaves null are carried over from the newer ones
        for (int i = history.size() - 1; i >= 0; i--) {
            ItemData current = history.get(i);
            // Each history entry is activated to depth 1 before any of its fields are read.
            itemDataStore.activate(current, 1);
            if (current.getQuestionTemplate() != null) {
                questionTemplate = current.getQuestionTemplate();
            }
            if (current.getAnswerTemplate() != null) {
                answerTemplate = current.getAnswerTemplate();
            }
            if (current.getMainQuestionRaw() != null) {
                // These five fields go through TextUtils.nullIfEmpty, while the two template
                // fields are carried over exactly as stored.
                mainQuestion = TextUtils.nullIfEmpty(current.getMainQuestionRaw());
            }
            if (current.getSimilarQuestions() != null) {
                similarQuestions = TextUtils.nullIfEmpty(current.getSimilarQuestions());
            }
            if (current.getReverseQuestions() != null) {
                reverseQuestions = TextUtils.nullIfEmpty(current.getReverseQuestions());
            }
            if (current.getComplementQuestions() != null) {
                complementQuestions = TextUtils.nullIfEmpty(current.getComplementQuestions());
            }
            if (current.getExamples() != null) {
                examples = TextUtils.nullIfEmpty(current.getExamples());
            }
            // Each rebuilt version takes its creation date from its own history entry, not from
            // the current data.
            ItemData version = new ItemData(questionTemplate, answerTemplate, mainQuestion, similarQuestions,
                    reverseQuestions, complementQuestions, examples, current.getCreated());
            result.add(0, version);
        }
        return result;
    }

    @Override
    public Item findById(long id) {
        return itemStore.getById(id);
    }

    @Override
    public Item createItem(ElementContainer container, String title) {
        Item item = new Item(container, title);
        persistItem(item);
        return item;
    }

    @Override
    public Item addItem(ElementContainer container, Item item) {
        // Copies the given item's data into a newly persisted empty item; updateItem then saves it
        // with UpdateAndSave, so indexes and the database are refreshed too.
        Item newItem = createEmptyItem(container);
        updateItem(newItem, new ItemData(item.getData()));
        return newItem;
    }

    @Override
    public Item createItemWithId(ElementContainer container, UUID uuid, String title) {
        // Only the item itself is saved here: no data save, no parent save, no database reload and
        // no index update.
        Item item = new Item(container, uuid);
        item.setTitle(title);
        itemStore.save(item);
        return item;
    }

    @Override
    public Item insertItem(ElementContainer container, String title, String text, int number) {
        Item item = new Item(container, title, text, number);
        persistItem(item);
        // Indexes are updated only after persisting; the container's database must already have
        // indexes.
        container.getDatabase().getIndexes().updateItem(item);
        return item;
    }

    @Override
    public Item addItemFromTemplate(ElementContainer container, ItemWithText template) {
        // Keeps the template's UUID and restored metadata; the data is a new ItemData built from
        // the template's text data and assigned directly.
        Item item = new Item(container, template.getUuid());
        item.restoreFields(template.getTitle(), template.isValid(), template.getCreated(),
                template.getChanged(), template.getLoaded(), template.getSuperMemoId());
        item.data = new ItemData(template.getTextData());
        persistItem(item);
        container.getDatabase().getIndexes().updateItem(item);
        return item;
    }

    @Override
    public Item renameItem(Item item, String title, String text) {
        // saveData true, save false: the diff may go to the item-data store, and indexes are
        // updated without saving the database.
        return updateItemWithFlags(item, new ItemData(title, text, new Date()), true, false);
    }

    @Override
    public Item updateItem(Item item, ItemData data) {
        // saveData false, save true: resolves to UpdateAndSave, so the database is saved after
        // indexing.
        return updateItemWithFlags(item, data, false, true);
    }

    @Override
    public Item updateItemWithFlags(Item item, ItemData data, boolean saveData, boolean save) {
        return updateItemWithMode(item, data, saveData,
                save ? UpdateMode.UpdateAndSave : UpdateMode.UpdateOnly, new Date());
    }

    @Override
    public Item updateItemWithMode(Item item, ItemData data, boolean saveData, UpdateMode mode, Date changeDate) {
        ItemData currentData = item.getData();
        // When the diff has no content, nothing is saved, no dates change and the item comes back
        // unchanged.
        ItemData diff = currentData.diffFrom(data);
        if (diff.hasContent()) {
            item.setChangedDate(changeDate);
            // The current data is re-stamped with the change date and saved before deciding where
            // the diff goes.
            currentData.setCreated(changeDate);
            itemDataStore.save(currentData);
            // The diff is stored as item data only if the caller asked for it and the diff carries
            // a creation date; otherwise the item itself is saved.
            if (saveData && diff.getCreated() != null) {
                itemStore.saveItemData(item, diff);
            }
            else {
                List<ItemData> history = item.getTextHistory();
                // A change to either template field discards the whole history: each old entry is
                // removed from the store before the item's list is cleared.
                if (history != null && (diff.getQuestionTemplate() != null || diff.getAnswerTemplate() != null)) {
                    for (ItemData old : history) {
                        itemDataStore.remove(old);
                    }
                    item.clearHistory();
                }
                itemStore.save(item);
            }
            // Any other mode skips index maintenance and the database save.
            if (mode == UpdateMode.UpdateOnly || mode == UpdateMode.UpdateAndSave) {
                DatabaseIndexes indexes = item.getDatabase().getIndexes();
                if (indexes == null) {
                    throw new IllegalStateException("Database indexes are not initialized!");
                }
                // Either text index missing forces a full rebuild from every item in the item's
                // database; otherwise only this item is re-indexed.
                if (indexes.getQuestionTexts() == null || indexes.getAnswerTexts() == null) {
                    indexes.rebuildIndexes(itemStore.findItemsByFolderId(item.getDatabase().getId()));
                }
                else {
                    indexes.updateItem(item);
                }
                if (mode == UpdateMode.UpdateAndSave) {
                    databaseManager.saveDatabase(item.getDatabase());
                }
            }
        }
        return item;
    }
}
