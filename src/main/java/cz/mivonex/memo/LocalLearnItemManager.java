/*
 * Implements the learn-item repository locally. It combines DAOs for learn items, learn data and
 * items with a storage that saves the UserDatabase. Counts, ids, progress and due dates come from
 * the database's cached learn data, which ensureLearnData rebuilds through resetLearnItems when it
 * is absent. Item lists come from queries on the learn item DAO. Writes do one of three things:
 * update one entity according to an edit mode, create or copy learn items while adding progress
 * deltas to the database history, or change the cached learn data and then save the database.
 */
package cz.mivonex.memo;

import java.util.UUID;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.UserDatabaseLearnData;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Component
@ManagedName("manageLearnItemLocal")
public class LocalLearnItemManager implements LearnItemRepository {

    /**
     * Selects what updateLearnItemStatus writes: the learn item row, its learn data, or both.
     */
    public enum LearnItemEditMode {
        ONLY_STATUS,
        ONLY_LEARN_DATA,
        ALL
    }

    @Inject
    public ItemRepository2 itemRepository;

    @Inject
    public LearnItemDao learnItemRepository;

    @Inject
    public LearnDataRepository2 learnDataRepository;

    @Inject
    public LearnStorage databaseStorage;

    /**
     * Items without learn data are skipped. For the rest, the learn data is activated with 1, and
     * the last grade is also activated with 1 when its name() is null.
     */
    private void activateLearnData(List<LearnItem> lessonItems) {
        for (LearnItem learnItem : lessonItems) {
            LearnData learnData = learnItem.getLearnData();
            if (learnData != null) {
                learnItemRepository.activate(learnData, 1);
                Grade lastGrade = learnData.getLastGrade();
                if (lastGrade != null) {
                    if (lastGrade.name() == null) {
                        learnItemRepository.activate(lastGrade, 1);
                    }
                }

            }
        }
    }

    /**
     * Lazily builds the cache. If it is missing, resetLearnItems fills it from Learning data and
     * saves the database, and then it is read again. Every cache-based query below goes through
     * this.
     */
    private UserDatabaseLearnData ensureLearnData(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = userDatabase.getLearnData();
        if (learnData == null) {
            resetLearnItems(userDatabase);
            learnData = userDatabase.getLearnData();
        }
        return learnData;
    }

    @Override
    public List<LearnItem> getNewItems(UserDatabase userDatabase) {
        // New items are those with status WaitForLearning; true is passed as the DAO's validate
        // argument.
        return learnItemRepository.findByStatus(userDatabase, LearnStatus.WaitForLearning, true);
    }

    @Override
    public List<LearnItem> getRepeatItems(UserDatabase userDatabase) {
        // Items already in the repetition queue are reused by id, so only due ids missing from the
        // queue are loaded from the DAO. The result follows the order of the due ids.
        List<LearnItem> repeatItems = userDatabase.getRepetitionQueue().getData();
        Map<Long, LearnItem> cache = new HashMap<>(repeatItems.size());
        for (LearnItem learnItem : repeatItems) {
            cache.put(learnItem.getId(), learnItem);
        }
        List<Long> dueItemIds = getDueItemIds(userDatabase);
        List<LearnItem> newItems = new ArrayList<>(dueItemIds.size());
        for (Long itemId : dueItemIds) {
            LearnItem newItem = cache.get(itemId);
            if (newItem == null) {
                newItem = learnItemRepository.load(itemId);
                // A due id with no stored learn item is reported as an IllegalStateException
                // naming that id.
                if (newItem == null) {
                    throw new IllegalStateException(String.format("Learn item with id=%d does not exist!", itemId));
                }
            }
            newItems.add(newItem);
        }
        return newItems;
    }

    @Override
    public int countNewItems(UserDatabase userDatabase) {
        // Counts from the cached learn data's countDue. countRepeatItems instead queries the DAO,
        // so the two counts come from different sources.
        return ensureLearnData(userDatabase).countDue();
    }

    @Override
    public int countRepeatItems(UserDatabase userDatabase) {
        // Loads every due learn item just to count them. This is the same query that
        // getScheduledItems returns.
        List<LearnItem> list = learnItemRepository.findDue(userDatabase);
        return list.size();
    }

    @Override
    public List<Long> getDueItemIds(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = ensureLearnData(userDatabase);
        return learnData.getDueNowIds();
    }

    @Override
    public List<LearnItem> getLearnItems(UserDatabase userDatabase, LearnStatus status, boolean validate, boolean loadAll) {
        // loadAll only adds activation of each item's learn data; the same list is returned either
        // way.
        List<LearnItem> lessonItems = learnItemRepository.findByStatus(userDatabase, status, validate);
        if (loadAll) {
            activateLearnData(lessonItems);
        }
        return lessonItems;
    }

    @Override
    public LearnItem findLearnItemForItem(UserDatabase userDatabase, Item item) {
        return learnItemRepository.findByItem(item, userDatabase);
    }

    @Override
    public List<LearnItem> getAllLearnItems(UserDatabase userDatabase) {
        return learnItemRepository.findAll(userDatabase);
    }

    @Override
    public void deleteLearnItem(LearnItem learnItem) {
        UserDatabase userDatabase = learnItem.getUserDatabase();
        UserDatabaseLearnData learnData = userDatabase.getLearnData();
        // Only the cached entry is removed here. The database is saved only when the removal
        // changed something, and the learn item row stays; removeLearnItem also deletes the row.
        if (learnData != null && learnData.removeItem(learnItem.getId())) {
            databaseStorage.updateUserDatabase(userDatabase);
        }
    }

    @Override
    public List<Long> getLearnItemIds(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = ensureLearnData(userDatabase);
        return learnData.getItemIds();
    }

    @Override
    public float getProgress(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = ensureLearnData(userDatabase);
        return learnData.sumRates();
    }

    @Override
    public List<Date> getLearnDates(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = ensureLearnData(userDatabase);
        return learnData.getDueDates();
    }

    @Override
    public List<LearnItem> getScheduledItems(UserDatabase userDatabase) {
        return learnItemRepository.findDue(userDatabase);
    }

    @Override
    public int countItems(UserDatabase userDatabase) {
        UserDatabaseLearnData learnData = ensureLearnData(userDatabase);
        return learnData.getCount();
    }

    @Override
    public void resetLearnItems(UserDatabase userDatabase) {
        // Rebuilds from learn data with status Learning. An existing cache is reloaded in place.
        // Without one, the list becomes the new cache and the database is persisted first. In both
        // cases the database is then updated.
        List<LearnData> learnData = learnDataRepository.findLearnDataByStatus(userDatabase, LearnStatus.Learning, true);
        UserDatabaseLearnData databaseLearnData = userDatabase.getLearnData();
        if (databaseLearnData != null) {
            databaseLearnData.loadLearnData(learnData);
        } else {
            userDatabase.setLearnData(learnData);
            databaseStorage.persistUserDatabase(userDatabase);
        }
        databaseStorage.updateUserDatabase(userDatabase);
    }

    @Override
    public boolean hasLearnItems(UserDatabase userDatabase) {
        // Returns false as soon as anything is due for repetition, or when the final drill queue
        // already holds the proposed burden. Otherwise it returns true only while progress is
        // below that burden. For example, burden 10, queue size 4 and progress 7.5 give true.
        if (getRepeatItems(userDatabase).size() > 0) {
            return false;
        }
        // The final drill queue is activated with 2 before its size is compared.
        learnItemRepository.activate(userDatabase.getFinalDrillQueue(), 2);
        UserDatabaseSettings settings = userDatabase.getSettings();
        int wordsPerLesson = settings.getProposedBurden();
        if (userDatabase.getFinalDrillQueue().size() >= wordsPerLesson) {
            return false;
        }
        return getProgress(userDatabase) < wordsPerLesson;
    }

    @Override
    public LearnItem getLearnItemById(long id) {
        return learnItemRepository.load(id);
    }

    @Override
    public void removeLearnItem(LearnItem learnItem) {
        // Drops the cached entry first, then deletes the stored learn item.
        deleteLearnItem(learnItem);
        learnItemRepository.remove(learnItem);
    }

    @Override
    public LearnItem getLearnItem(UserDatabase userDatabase, long learnId) {
        return learnItemRepository.findById(learnId, userDatabase);
    }

    @Override
    public List<LearnData> getLearnData(UserDatabase userDatabase, LearnStatus status, boolean flag1) {
        return learnDataRepository.findLearnDataByStatus(userDatabase, status, flag1);
    }

    @Override
    public LearnItem getLearnItemForItem(UserDatabase userDatabase, Item item) {
        // Always creates and inserts a new learn item; it does not look for an existing one.
        LearnItem learnItem = new LearnItem(item, userDatabase);
        learnItemRepository.insert(learnItem);
        return learnItem;
    }

    @Override
    public void updateLearnItemStatus(LearnItem learnItem, LearnItemEditMode mode) {
        // Any other mode value, including null, falls through to the IllegalStateException.
        if (mode == LearnItemEditMode.ONLY_STATUS) {
            learnItemRepository.update(learnItem);
        } else if (mode == LearnItemEditMode.ONLY_LEARN_DATA) {
            learnDataRepository.update(learnItem.getLearnData());
        } else if (mode == LearnItemEditMode.ALL) {
            learnItemRepository.update(learnItem);
            learnDataRepository.update(learnItem.getLearnData());
        } else {
            throw new IllegalStateException("Unsupported edditing mode " + mode);
        }
    }

    @Override
    public void updateLearnItems(UserDatabase userDatabase, Collection<LearnItem> learnItems) {
        // Source learn items are matched by their item's UUID against the items in this user
        // database's folder. Sources without a match are skipped.
        List<Item> items = itemRepository.findItemsByFolderId(userDatabase.getDatabase().getId());
        Map<UUID, Item> itemsStore = new HashMap<>();
        for (Item item : items) {
            itemsStore.put(item.getUuid(), item);
        }
        for (LearnItem sourceLearnItem : learnItems) {
            Item item = itemsStore.get(sourceLearnItem.getItem().getUuid());
            if (item != null) {
                // Each match becomes a new learn item with the source status and a copy of its
                // learn data. The cache is rebuilt once at the end.
                LearnItem targetLearnItem = new LearnItem(item, userDatabase);
                targetLearnItem.setStatus(sourceLearnItem.getStatus());
                CardLearningState learnProgress = new CardLearningState(sourceLearnItem.getLearnData());
                targetLearnItem.getLearnData().copyFrom(learnProgress);
                learnItemRepository.insert(targetLearnItem);
            }
        }
        resetLearnItems(userDatabase);
    }

    @Override
    public LearnItem createLearnItem(UserDatabase userDatabase, Item item, CardLearningState learnProgress, LearnStatus status) {
        // History receives the progress made. A new learn item adds the full counts. An existing
        // one adds the difference from its stored data: for example, 5 repetitions against a
        // stored 3 adds 2.
        UserDatabaseHistory databaseHistory = userDatabase.getHistory();
        LearnItem learnItem = findLearnItemForItem(userDatabase, item);
        LearnData learnData;
        if (learnItem == null) {
            databaseHistory.add(learnProgress.getRepetitions(), learnProgress.getLapses(), learnProgress.getFinalDrills(), learnProgress.getDrillCount());
            learnItem = new LearnItem(item, userDatabase);
            learnItem.setStatus(status);
            learnData = learnItem.getLearnData();
            learnItemRepository.insert(learnItem);
        } else {
            learnData = learnItem.getLearnData();
            int repetitions = learnProgress.getRepetitions();
            int lapses = learnProgress.getLapses();
            int finalDrills = learnProgress.getFinalDrills();
            int drillCount = learnProgress.getDrillCount();
            databaseHistory.add(repetitions
                            - learnData.getRepetitions(),
                    lapses
                            - learnData.getLapses(), finalDrills
                            - learnData.getFinalDrills(),
                    drillCount
                            - learnData.getDueDrillCount());
            learnItem.setStatus(status);
            learnItemRepository.update(learnItem);
        }
        // Learn data is overwritten only after the history delta has been taken from its old
        // values; reversing these steps would make every delta zero.
        learnData.copyFrom(learnProgress);
        learnDataRepository.update(learnData);
        return learnItem;
    }

    @Override
    public void updateLearnItem(LearnItem learnItem) {
        UserDatabase userDatabase = learnItem.getUserDatabase();
        UserDatabaseLearnData learnData = userDatabase.getLearnData();
        // Without cached learn data nothing is written; the cache is not built here.
        if (learnData != null) {
            learnData.upsertItem(learnItem);
            databaseStorage.updateUserDatabase(userDatabase);
        }
    }

    /**
     * Groups learn items under one date. The list passed in is kept as given, and getDueItems
     * filters it at call time.
     */
    public static class DueLearnItems {
        public final Date date;
        public final List<LearnItem> items;

        public DueLearnItems(Date date, List<LearnItem> items) {
            this.date = date;
            this.items = items;
        }

        public Date getDate() {
            return date;
        }

        public void addItem(LearnItem learnItem) {
            items.add(learnItem);
        }

        public void removeItem(LearnItem learnItem) {
            items.remove(learnItem);
        }

        /**
         * An item is due when it is Learning, its next repetition lies strictly before now, and
         * its item is valid. Order follows the list.
         */
        public List<LearnItem> getDueItems() {
            List<LearnItem> dueItems = new ArrayList<>(items.size());
            Date now = new Date();
            for (LearnItem learnItem : items) {
                if (learnItem.getStatus() == LearnStatus.Learning
                        && learnItem.getLearnData().getNextRepetition().before(now)
                        && learnItem.getItem().isValid()) {
                    dueItems.add(learnItem);
                }
            }
            return dueItems;
        }
    }
}
