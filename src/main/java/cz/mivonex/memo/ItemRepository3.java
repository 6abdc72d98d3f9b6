/*
 * Repository for Item entities on a db4o container, coordinating the lesson, item data and item
 * history repositories. Removal first detaches the item from each lesson that references it and
 * deletes its current and historical text data, and deletes the item itself last.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.List;
import java.util.UUID;

/**
 * Data access object for items.
 */
public class ItemRepository3 extends AbstractDao<Item> implements ItemRepository2 {

   @Inject
   public LessonRepository lessonRepository;

   @Inject
   public UserDatabaseService2 databaseService;

   @Inject
   public ItemHistoryRepository itemHistory;

   @Inject
   public ItemDataRepository itemDataRepository;

   public ItemRepository3() {
      super(Item.class);
   }

   @Override
   public void remove(Item item) {
      final List<Lesson> lessons = lessonRepository.findLessonsByItem(item);
      for (Lesson lesson : lessons) {
         lesson.removeItem(item);
         lessonRepository.saveLesson(lesson);
      }
      ItemData data = item.getData();
      if (data != null) {
         itemDataRepository.remove(data);
         // Clears the data field via reflection once its data object is removed.
         ReflectionUtils.setFieldValue(item, null, "data");
      }
      clearItemHistory(item);
      itemHistory.removeByItem(item);
      delete(item);
   }

   @Override
   public void saveItemData(Item item, ItemData data) {
      // addTextHistory returns the entries dropped from the history; they are deleted only after
      // the new data is stored, and the item is saved last.
      List<ItemData> obsoleteHistory = item.addTextHistory(data);
      itemDataRepository.store(data);
      deleteAll(obsoleteHistory);
      save(item);
   }


   @Override
   public List<Item> findItemsByFolderId(long folderId) {
      // The default database id means no filter: every stored item is returned.
      if (databaseService.isDefaultDatabase(folderId)) {
         return findAll();
      } else {
         final Query query = getContainer().query();
         query.constrain(Item.class);
         // db4o SODA query matching items whose database field has this id.
         query.descend("database")
               .descend("id")
               .constrain(folderId);
         return findByQuery(query);
      }
   }

   @Override
   public void activateItem(Item item) {
      // Depth 1 activates the item's direct fields, then those of its data object.
      activate(item, 1);
      activate(item.getData(), 1);
   }

   @Override
   public Item findByUuid(UUID uuid) {
      return findByField("uuid", uuid);
   }

   @Override
   public void clearItemHistory(Item item) {
      final List<ItemData> textHistory = item.getTextHistory();
      // With no history there is nothing to remove and the item is not saved.
      if (textHistory != null) {
         for (ItemData historyItem : textHistory) {
            itemDataRepository.remove(historyItem);
         }
         delete(textHistory);
         item.clearHistory();
         save(item);
      }
   }
}
