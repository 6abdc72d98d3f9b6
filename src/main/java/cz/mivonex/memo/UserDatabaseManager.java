/*
 * Implements LearnStorage by changing per-user learning state held on UserDatabase entities and
 * then asking userDatabaseService to persist that change. The service hook depends on what
 * changed: onQueuesUpdated, onStatsUpdated, onLessonStatusesChanged, onFilesChanged, onRoleChanged
 * or a plain update. The usual order is to change the entity in memory first and then call the
 * hook. Learn item removal passes through removeLearnItem and removeLearnItemRepetition, which
 * clear the new-learning, repetition and final drill queues and delete drill repetitions through
 * repetitionRepository. Creating a user database inserts it and grants roles through
 * rightsService.
 */
package cz.mivonex.memo;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.UserDatabaseLessonsToLearn;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@Component
@ManagedName("manageUserDatabaseLocal")
public class UserDatabaseManager implements LearnStorage {
    /**
     * Used only by pauseElement, to test whether a learn item's status permits LearnAction.Pause
     * and to create the paused learn item.
     */
    @Inject
    public LearnService pauseController;
    /**
     * Called once in createUserDatabaseWithUuid, right after the new user database is inserted.
     */
    @Inject
    public RoleService databaseInitializer;
    /**
     * Grants entity roles through getEntityRoles and looks up database owners. Used only when a
     * user database is created.
     */
    @Inject
    public UserAuthorityRepository rightsService;
    @Inject
    public ItemDao itemDao;
    @Inject
    public LearnItemRepository learnItemRepository;
    @Inject
    public FolderRepository3 folderRepository3;

    @Inject
    public UserDatabaseService2 userDatabaseService;
    @Inject
    public UserDatabaseSettingsRepository settingsRepository;
    @Inject
    public UserGuiSettingsDao userGuiSettingsDao;
    /**
     * Persists, updates and deletes DrillRepetition rows. The callers here keep the in-memory
     * final drill queue in step with it.
     */
    @Inject
    public DrillRepetitionRepository repetitionRepository;

    /**
     * Calls hideElement on the element and then, depth first, on each child reached through
     * getChildren, so the whole subtree is hidden. Used by addElement.
     */
    private void addElementTree(UserDatabase userDatabase, Element element) {
        userDatabase.hideElement(element);
        for (Element child : element.getChildren()) {
            addElementTree(userDatabase, child);
        }
    }

    /**
     * Creates the lessons-to-learn holder on first use. A missing holder is replaced by an empty
     * one, attached, and saved at once, so later calls find it instead of building another.
     */
    private UserDatabaseLessonsToLearn getOrCreateLessonsToLearn(UserDatabase userDatabase) {
        UserDatabaseLessonsToLearn userDatabaseLessonsToLearn = userDatabase.getLessonsToLearn();
        if (userDatabaseLessonsToLearn == null) {
            userDatabaseLessonsToLearn = new UserDatabaseLessonsToLearn();
            userDatabase.setLessonsToLearn(userDatabaseLessonsToLearn);
            userDatabaseService.update(userDatabase);
        }
        return userDatabaseLessonsToLearn;
    }

    @Override
    public void updateUserDatabase(UserDatabase userDatabase) {
        userDatabaseService.update(userDatabase);
    }

    @Override
    public UserDatabaseSettings getUserDatabaseSettings(long l) {
        return settingsRepository.getSettingsById(l);
    }

    @Override
    public void persistUserDatabase(UserDatabase userDatabase) {
        userDatabaseService.persist(userDatabase);
    }

    @Override
    public UserDatabase findUserDatabase(long l, long l1, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findByUserAndDatabase(l, l1, fetchMode);
    }

    @Override
    public UserDatabase getUserDatabase(long l, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findById(l, fetchMode);
    }

    @Override
    public void saveUserDatabaseState(UserDatabase userDatabase) {
        userDatabaseService.onStatsUpdated(userDatabase);
    }

    @Override
    public List<UserDatabase> getUserDatabasesByUser(long l, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findByUserId(l, fetchMode);
    }

    @Override
    public List<UserDatabase> listUserDatabases(long databaseId, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findByDatabaseId(databaseId, fetchMode);
    }

    @Override
    public Database getDatabase(long l) {
        return userDatabaseService.getDatabaseById(l);
    }

    @Override
    public void reloadUserDatabase(UserDatabase userDatabase) {
        userDatabaseService.refresh(userDatabase, 1);
    }

    @Override
    public UserDatabaseGuiSettings getUserDatabaseGuiSettings(long l) {
        UserDatabaseGuiSettings userDatabaseGuiSettings = userGuiSettingsDao.loadSettings(l);
        userGuiSettingsDao.activate(userDatabaseGuiSettings, 3);
        return userDatabaseGuiSettings;
    }

    /**
     * For each user database of the database, recomputes one slot per Level value and then the
     * separate null (no level) slot. Every setLessonsToLearn call replaces its slot and triggers
     * onFilesChanged, so each user database is saved Level.values().length + 1 times.
     */
    @Override
    public void updateLessonsToLearn(Database database) {
        for (UserDatabase userDatabase : listUserDatabases(database.getId(), DatabaseFetchModes.FetchMode.ONLY_LESSONS_TO_LEARN)) {
            for (Level level : Level.values()) {
                List<Lesson> lessonsToLearn = database.getLessonsForLevel(userDatabase, level);
                setLessonsToLearn(userDatabase, level, lessonsToLearn);
            }
            List<Lesson> lessonsToLearnWithoutLevel = database.getLessonsForLevel(userDatabase, null);
            setLessonsToLearn(userDatabase, null, lessonsToLearnWithoutLevel);
        }
    }

    @Override
    public void removeUserDatabase(UserDatabase userDatabase) {
        userDatabaseService.remove(userDatabase);
    }

    /**
     * Clears both queues in memory only. No service call persists the change here.
     */
    @Override
    public void clearLearnQueues(UserDatabase userDatabase) {
        userDatabase.getNewLearningQueue().clear();
        userDatabase.getRepetitionQueue().clear();
    }

    @Override
    public Database getDatabaseByUuid(UUID uuid) {
        return userDatabaseService.getDatabaseByUuid(uuid);
    }

    @Override
    public void saveUserDatabaseChanges(UserDatabase userDatabase) {
        userDatabaseService.onLessonStatusesChanged(userDatabase);
    }

    @Override
    public boolean isInitialized() {
        return userDatabaseService.hasUserDatabases();
    }

    @Override
    public List<UserDatabase> getAllUserDatabases() {
        return userDatabaseService.findAll();
    }

    /**
     * Calls showElement on the element and, depth first, on each descendant, making the whole
     * subtree visible. Used by addElementToDatabase.
     */
    private void addElementTreeToDatabase(UserDatabase userDatabase, Element element) {
        userDatabase.showElement(element);
        for (Element child : element.getChildren()) {
            addElementTreeToDatabase(userDatabase, child);
        }
    }

    /**
     * Empties every slot through clearAll, creating the holder first if it is absent, and then
     * saves through onFilesChanged.
     */
    @Override
    public void resetLessonsToLearn(UserDatabase userDatabase) {
        getOrCreateLessonsToLearn(userDatabase).clearAll();
        userDatabaseService.onFilesChanged(userDatabase);
    }

    /**
     * Returns null when there is no security context or authentication. Otherwise it loads the
     * current user's user database for the container's database and primes its learn item map with
     * at most one entry. Only an Item container can contribute a learn item; any other container,
     * or an Item without a learn item, yields an empty map.
     */
    @Override
    public UserDatabase createContainerUserDatabase(ElementContainer elementContainer, DatabaseFetchModes.FetchMode databaseFetchMode) {
        SecurityContext context = SecurityContextHolder.getContext();
        if (context == null || context.getAuthentication() == null) {
            return null;
        }
        // The principal is cast to UserPrincipal, and its authority name is used as the user name
        // for the lookup.
        UserDatabase userDatabase = getUserDatabaseByNames(((UserPrincipal) context.getAuthentication().getPrincipal()).getAuthority().getName(),
                elementContainer.getDatabase().getName(), databaseFetchMode);
        List<LearnItem> learnItems;
        if (!(elementContainer instanceof Item)) {
            learnItems = new ArrayList<>(0);
        } else {
            LearnItem learnItem = learnItemRepository.findLearnItemForItem(userDatabase, (Item) elementContainer);
            if (learnItem != null) {
                learnItems = Arrays.asList(learnItem);
            } else {
                learnItems = new ArrayList<>(0);
            }
        }
        userDatabase.initLearnItemMap(learnItems);
        return userDatabase;
    }

    @Override
    public UserDatabase getUserDatabaseByUuid(UUID uuid, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findByUuid(uuid, fetchMode);
    }

    @Override
    public User getUser(UUID uuid) {
        return userDatabaseService.getUserByUuid(uuid);
    }

    /**
     * Each queued repetition goes through removeRepetitionFromDatabase, so onQueuesUpdated runs
     * once for every repetition that is actually removed.
     */
    @Override
    public void removeDrillRepetitions(UserDatabase userDatabase) {
        // iterate over a copy, removing a repetition changes the queue
        List<DrillRepetition> drillRepetitions = new ArrayList<>(userDatabase.getFinalDrillQueue().getData());
        for (DrillRepetition repetition : drillRepetitions) {
            removeRepetitionFromDatabase(repetition, userDatabase);
        }
    }

    @Override
    public UserDatabase getUserDatabaseByNames(String userName, String databaseName, DatabaseFetchModes.FetchMode fetchMode) {
        return userDatabaseService.findByUserNameAndDatabaseName(userName, databaseName, fetchMode);
    }

    /**
     * Drops the pending final drill repetition of each learn item, if it has one, and then saves
     * the queues once for the whole batch.
     */
    private void learnItemsChanged(List<LearnItem> learnItems, UserDatabase userDatabase) {
        for (LearnItem entry : learnItems) {
            removeLearnItemRepetition(userDatabase, entry);
        }
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    /**
     * Validates and sets the status, saves the lesson statuses, and then refreshes the
     * lessons-to-learn slots of the lesson's folder. Passing null as newLevel limits the refresh
     * to the lesson's own level and the no-level slot.
     */
    @Override
    public Lesson setLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus lessonStatus) {
        validateAndSetLessonStatus(userDatabase, lesson, lessonStatus);
        userDatabaseService.onLessonStatusesChanged(userDatabase);
        updateLessonFolderLevelsInDatabase(lesson.getFolder(), lesson.getLevel(), null, userDatabase);
        return lesson;
    }

    /**
     * Hides the element and all of its descendants in this user database, then saves through
     * onStatsUpdated.
     */
    @Override
    public Element addElement(UserDatabase userDatabase, Element element) {
        addElementTree(userDatabase, element);
        userDatabaseService.onStatsUpdated(userDatabase);
        return element;
    }

    /**
     * Unsuspends the folder for this user database and saves through onRoleChanged.
     * addFolderToDatabase does the reverse and suspends it.
     */
    @Override
    public LessonFolder addLessonFolder(UserDatabase userDatabase, LessonFolder lessonFolder) {
        userDatabase.unsuspendFolder(lessonFolder);
        userDatabaseService.onRoleChanged(userDatabase);
        return lessonFolder;
    }

    /**
     * Replaces only the repetition queue and leaves the new-learning queue as it is.
     * onQueuesUpdated runs twice: once inside learnItemsChanged and once here.
     */
    @Override
    public void replaceLearnItems(UserDatabase userDatabase, List<LearnItem> learnItems) {
        userDatabase.getRepetitionQueue().clear();
        userDatabase.addRepetitions(learnItems);
        learnItemsChanged(learnItems, userDatabase);
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    /**
     * With countByStatus, every item of the database is bucketed by its learn status. For example,
     * 10 items of which 3 are Learning give itemsCount 10 and counts[Learning.ordinal()] == 3.
     * Without it, only the Learning slot is filled, from the repository count, and the other slots
     * stay 0. Progress is fetched only when updateProgress is true and is 0 otherwise.
     */
    @Override
    public UserDatabaseStatistic getUserDatabaseStatistics(UserDatabase userDatabase, boolean countByStatus, boolean updateProgress) {
        long databaseId = userDatabase.getDatabase().getId();
        // Holds one counter per LearnStatus, indexed by ordinal, so the array layout follows the
        // enum's declaration order.
        int[] byLearnStatusCounts = new int[LearnStatus.values().length];
        int itemsCount;
        if (countByStatus) {
            List<LearnItem> entities = learnItemRepository.getLearnItems(userDatabase, null, true, false);
            // Loading the map first lets getLearnStatus below see each item's learn item from this
            // fresh load.
            userDatabase.initLearnItemMap(entities);
            List<Item> itemsList = itemDao.listItems(databaseId);
            itemsCount = itemsList.size();
            for (Item item : itemsList) {
                LearnStatus learnStatus = userDatabase.getLearnStatus(item);
                byLearnStatusCounts[learnStatus.ordinal()]++;
            }
        } else {
            itemsCount = itemDao.listItems(databaseId).size();
            byLearnStatusCounts[LearnStatus.Learning.ordinal()] = learnItemRepository.countItems(userDatabase);
        }
        int lessonsCount = userDatabase.getDatabase().getLessons().size();
        int newLearningCount = userDatabase.getNewLearningQueue().size();
        int repetitionCount = userDatabase.getRepetitionQueue().size();
        int finalDrillCount = userDatabase.getFinalDrillQueue().size();
        float progress = 0f;
        if (updateProgress) {
            progress = learnItemRepository.getProgress(userDatabase);
        }
        DatabaseHistory view = userDatabase.getHistory().toView();
        return new UserDatabaseStatistic(itemsCount, lessonsCount, byLearnStatusCounts, newLearningCount, repetitionCount, finalDrillCount, progress, view);
    }

    /**
     * The user database builds the drill repetition, the repository persists it, and then the
     * queues are saved. setRepetitionInactive follows the same steps but uses addDrillRepetition.
     */
    @Override
    public void setRepetitionActive(UserDatabase userDatabase, LearnItem learnItem, boolean remember) {
        DrillRepetition drillRepetition = userDatabase.addDrill(learnItem, remember);
        repetitionRepository.persist(drillRepetition);
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    /**
     * Handles every user database of the element's database. Only an Item element with an existing
     * learn item is processed; anything else is skipped.
     */
    @Override
    public void pauseElement(Element element) {
        List<UserDatabase> userDatabases = listUserDatabases(element.getDatabase().getId(), DatabaseFetchModes.FetchMode.ONLY_QUEUES);
        for (UserDatabase userDatabase : userDatabases) {
            LearnItem learnItem = null;
            if (element instanceof Item) {
                learnItem = learnItemRepository.findLearnItemForItem(userDatabase, (Item) element);
            }
            if (learnItem == null) {
                continue;
            }
            // Removes the learn item's queue entries and its drill repetition. The learn item
            // entity itself is not deleted here.
            removeLearnItem(learnItem);
            // A paused learn item is created only when the learn item's status permits
            // LearnAction.Pause.
            if (!pauseController.hasStatus(learnItem.getStatus(), LearnAction.Pause)) {
                continue;
            }
            try {
                pauseController.createLearnItem(userDatabase, (Item) element, LearnAction.Pause);
            } catch (AccessDeniedException e) {
                // The checked AccessDeniedException is rethrown unchecked, which ends the loop
                // over the remaining user databases.
                throw new IllegalStateException("Invalidated lLearn item pausing failed!", e);
            }
        }
    }

    /**
     * An empty element set returns before any notification. Otherwise, in each user database, an
     * Item element that has a learn item loses its queue entries, its drill repetition and the
     * learn item itself. onQueuesUpdated then runs once per user database, even when nothing
     * changed.
     */
    @Override
    public void removeElementsFromDatabases(Set<Element> elements, List<UserDatabase> userDatabases) {
        if (elements.isEmpty()) {
            return;
        }
        for (UserDatabase userDatabase : userDatabases) {
            for (Element element : elements) {
                LearnItem learnItem = null;
                if (element instanceof Item) {
                    learnItem = learnItemRepository.findLearnItemForItem(userDatabase, (Item) element);
                }
                if (learnItem != null) {
                    userDatabase.removeNewLearning(learnItem);
                    userDatabase.removeRepetition(learnItem);
                    removeLearnItemRepetition(userDatabase, learnItem);
                    learnItemRepository.removeLearnItem(learnItem);
                    // The invisible entry is dropped only for elements that had a learn item. The
                    // state is saved only if the element was actually in the set.
                    if (userDatabase.getInvisibleElements().remove(element)) {
                        saveUserDatabaseState(userDatabase);
                    }
                }
            }
            userDatabaseService.onQueuesUpdated(userDatabase);
        }
    }

    @Override
    public UserDatabase createUserDatabase(User user, Database database, UserDatabaseSettings userDatabaseSettings, AccessRights rights) throws MessageException {
        return createUserDatabaseWithUuid(user, database, userDatabaseSettings, rights, null);
    }

    /**
     * Throws MessageException if this user already has a user database for this database. A null
     * uuid selects the constructor that takes no uuid. After the insert, the user always gets
     * database viewer, lesson viewer and exporter on the database, plus editor roles when rights
     * allow. On the new user database the user always gets opener, and learner when canLearn
     * holds. Every database owner gets opener and setter on it.
     */
    @Override
    public UserDatabase createUserDatabaseWithUuid(User user, Database database, UserDatabaseSettings userDatabaseSettings, AccessRights rights, UUID uuid) throws MessageException {
        // Fetch mode NO is enough here, because only the existence of a user database is tested.
        UserDatabase existingUserDatabase = findUserDatabase(user.getId(), database.getId(), DatabaseFetchModes.FetchMode.NO);
        if (existingUserDatabase != null) {
            throw new MessageException("User database for user " + user.getName() + " and database " + database.getName() + " is already created!");
        }
        UserDatabase newUserDatabase;
        if (uuid != null) {
            newUserDatabase = new UserDatabase(user, database, userDatabaseSettings, uuid);
        } else {
            newUserDatabase = new UserDatabase(user, database, userDatabaseSettings);
        }
        userDatabaseService.insert(newUserDatabase);
        databaseInitializer.getUserDatabaseRoles(newUserDatabase);
        rightsService.getEntityRoles(user, database, DatabasePermission.DATABASE_VIEWER, DatabasePermission.LESSON_VIEWER);
        if (rights.canEditDatabase()) {
            rightsService.getEntityRoles(user, database, DatabasePermission.DATABASE_EDITOR);
        }
        if (rights.canEditLessons()) {
            rightsService.getEntityRoles(user, database, DatabasePermission.LESSON_EDITOR);
        }
        rightsService.getEntityRoles(user, database, DatabasePermission.DATABASE_EXPORTER);
        rightsService.getEntityRoles(user, newUserDatabase, UserDatabaseRole2.USER_DATABASE_OPENER);
        if (rights.canLearn()) {
            rightsService.getEntityRoles(user, newUserDatabase, UserDatabaseRole2.USER_DATABASE_LEARNER);
        }
        List<User> owners = rightsService.findUsersByEntity(DatabasePermission.DATABASE_OWNER, database);
        for (User owner : owners) {
            rightsService.getEntityRoles(owner, newUserDatabase, UserDatabaseRole2.USER_DATABASE_OPENER, UserDatabaseRole2.USER_DATABASE_SETTER);
        }
        return newUserDatabase;
    }

    /**
     * Only user databases that actually held a status for the lesson are saved; a non-null removed
     * value shows that one was there.
     */
    @Override
    public void removeLessonFromDatabases(Lesson lesson) {
        for (UserDatabase userDatabase : listUserDatabases(lesson.getDatabase().getId(), DatabaseFetchModes.FetchMode.ONLY_LESSON_STATUSES)) {
            Byte removedLessonStatus = userDatabase.getLessonStatuses().remove(lesson.getId());
            if (removedLessonStatus != null) {
                saveUserDatabaseChanges(userDatabase);
            }
        }
    }

    /**
     * Works on the learn item's own user database and clears both queues and its final drill entry
     * before saving the queues. The learn item row is left in place; removeElementFromDatabases
     * deletes it afterwards.
     */
    @Override
    public void removeLearnItem(LearnItem learnItem) {
        UserDatabase userDatabase = learnItem.getUserDatabase();
        userDatabase.removeNewLearning(learnItem);
        userDatabase.removeRepetition(learnItem);
        removeLearnItemRepetition(userDatabase, learnItem);
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    @Override
    public UserDatabase setUserDatabaseUuid(UserDatabase userDatabase, UUID uuid) {
        userDatabase.setUuid(uuid);
        userDatabaseService.update(userDatabase);
        return userDatabase;
    }

    /**
     * The null check runs before the old settings are removed, so a rejected call leaves the
     * existing settings attached. The old settings are removed through the service before the new
     * ones are set and added.
     */
    @Override
    public UserDatabase updateSettings(UserDatabase userDatabase, UserDatabaseSettings userDatabaseSettings) {
        Preconditions2.checkNotNull(userDatabaseSettings, "Settings");
        userDatabaseService.removeSettings(userDatabase);
        userDatabase.setSettings(userDatabaseSettings);
        userDatabaseService.addSettings(userDatabase);
        return userDatabase;
    }

    /**
     * Follows the same remove, set and add order as updateSettings, for the GUI settings.
     */
    @Override
    public UserDatabase updateGuiSettings(UserDatabase userDatabase, UserDatabaseGuiSettings userDatabaseGuiSettings) {
        Preconditions2.checkNotNull(userDatabaseGuiSettings, "GUI settings");
        userDatabaseService.removeGuiSettings(userDatabase);
        userDatabase.setGuiSettings(userDatabaseGuiSettings);
        userDatabaseService.addGuiSettings(userDatabase);
        return userDatabase;
    }

    /**
     * Follows the same remove, set and add order as updateSettings, for the web sources.
     */
    @Override
    public UserDatabase updateWebSources(UserDatabase userDatabase, UserDatabaseWebSources userDatabaseWebSources) {
        Preconditions2.checkNotNull(userDatabaseWebSources, "Web sources");
        userDatabaseService.removeWebSources(userDatabase);
        userDatabase.setWebSources(userDatabaseWebSources);
        userDatabaseService.addWebSource(userDatabase);
        return userDatabase;
    }

    /**
     * Follows the same remove, set and add order as updateSettings, for the history.
     */
    @Override
    public UserDatabase updateHistory(UserDatabase userDatabase, UserDatabaseHistory userDatabaseHistory) {
        Preconditions2.checkNotNull(userDatabaseHistory, "History");
        userDatabaseService.removeHistory(userDatabase);
        userDatabase.setHistory(userDatabaseHistory);
        userDatabaseService.addHistoryItem(userDatabase);
        return userDatabase;
    }

    /**
     * Ready and Learning require at least one item; for example, setting an empty lesson to
     * Learning throws MemoRuntimeException2 and leaves the status unchanged. Other statuses are
     * set even on an empty lesson. Nothing is persisted here.
     */
    @Override
    public Lesson validateAndSetLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus lessonStatus) {
        if (lessonStatus == LessonStatus.Ready || lessonStatus == LessonStatus.Learning) {
            if (lesson.getItemCount() == 0) {
                throw new MemoRuntimeException2(String.format("Lesson %s has no items!", lesson.getNumberedName()));
            }
        }
        userDatabase.setLessonStatus(lesson, lessonStatus);
        return lesson;
    }

    @Override
    public Element addElementToDatabase(UserDatabase userDatabase, Element element) {
        addElementTreeToDatabase(userDatabase, element);
        userDatabaseService.onStatsUpdated(userDatabase);
        return element;
    }

    @Override
    public LessonFolder addFolderToDatabase(UserDatabase userDatabase, LessonFolder lessonFolder) {
        userDatabase.suspendFolder(lessonFolder);
        userDatabaseService.onRoleChanged(userDatabase);
        return lessonFolder;
    }

    /**
     * Applies the folder's level change to every user database of the folder's database, and each
     * one is saved separately.
     */
    @Override
    public void updateLessonFolderLevels(LessonFolder lessonFolder, Level oldLevel, Level newLevel) {
        List<UserDatabase> userDatabases = userDatabaseService.findByDatabaseId(lessonFolder.getDatabase().getId(), DatabaseFetchModes.FetchMode.ONLY_LESSONS_TO_LEARN);
        for (UserDatabase userDatabase : userDatabases) {
            updateLessonFolderLevelsInDatabase(lessonFolder, oldLevel, newLevel, userDatabase);
        }
    }

    /**
     * Refreshes the old level's slot, the new level's slot when it is non-null and different, and
     * always the no-level slot, then saves once. For example, a move from A to B refreshes A, B
     * and null, while oldLevel == newLevel refreshes that level and null.
     */
    @Override
    public void updateLessonFolderLevelsInDatabase(LessonFolder lessonFolder, Level oldLevel, Level newLevel, UserDatabase userDatabase) {
        UserDatabaseLessonsToLearn userDatabaseLessonsToLearn = getOrCreateLessonsToLearn(userDatabase);
        updateLessonsToLearnForLevel(userDatabaseLessonsToLearn, userDatabase, lessonFolder, oldLevel);
        if (newLevel != null && newLevel != oldLevel) {
            updateLessonsToLearnForLevel(userDatabaseLessonsToLearn, userDatabase, lessonFolder, newLevel);
        }
        updateLessonsToLearnForLevel(userDatabaseLessonsToLearn, userDatabase, lessonFolder, null);
        userDatabaseService.onFilesChanged(userDatabase);
    }

    /**
     * Only a slot that already exists (getLessonIds is non-null) is touched. The folder's ready
     * lesson for that level is put into the slot, or, when there is none, the folder is removed
     * from the slot.
     */
    private void updateLessonsToLearnForLevel(UserDatabaseLessonsToLearn userDatabaseLessonsToLearn, UserDatabase userDatabase, LessonFolder lessonFolder, Level level) {
        if (userDatabaseLessonsToLearn.getLessonIds(level) != null) {
            Lesson lesson = lessonFolder.findReadyLesson(userDatabase, level);
            if (lesson != null) {
                userDatabaseLessonsToLearn.putLesson(lesson, level);
            } else {
                userDatabaseLessonsToLearn.removeLessonFolder(lessonFolder, level);
            }
        }
    }

    /**
     * A null level addresses the no-level slot, which is separate from every Level value.
     */
    @Override
    public void setLessonsToLearn(UserDatabase userDatabase, Level level, List<Lesson> lessons) {
        getOrCreateLessonsToLearn(userDatabase).replaceLessons(lessons, level);
        userDatabaseService.onFilesChanged(userDatabase);
    }

    /**
     * Rebuilds both queues. Only the recommended repetitions have their final drill repetitions
     * dropped, and onQueuesUpdated runs once, through learnItemsChanged.
     */
    @Override
    public void replaceLearnItemsAndQueue(UserDatabase userDatabase, List<LearnItem> newLearnItems, List<LearnItem> recommendedRepetitions) {
        userDatabase.getNewLearningQueue().clear();
        userDatabase.getRepetitionQueue().clear();
        userDatabase.addNewLearnings(newLearnItems);
        userDatabase.addRepetitions(recommendedRepetitions);
        learnItemsChanged(recommendedRepetitions, userDatabase);
    }

    /**
     * Puts every given learn item into the new-learning queue and leaves the repetition queue
     * empty. The queues are saved twice: once inside learnItemsChanged and once here.
     */
    @Override
    public void setLearnItems(UserDatabase userDatabase, List<LearnItem> learnItems) {
        userDatabase.getNewLearningQueue().clear();
        userDatabase.getRepetitionQueue().clear();
        userDatabase.addNewLearnings(learnItems);
        learnItemsChanged(learnItems, userDatabase);
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    @Override
    public void setRepetitionInactive(UserDatabase userDatabase, LearnItem learnItem, boolean remember) {
        DrillRepetition drillRepetition = userDatabase.addDrillRepetition(learnItem, remember);
        repetitionRepository.persist(drillRepetition);
        userDatabaseService.onQueuesUpdated(userDatabase);
    }

    /**
     * Increments the repetition's mistake count and updates its row. The repetition stays in the
     * queue and in the repository.
     */
    @Override
    public void removeRepetition(DrillRepetition drillRepetition) {
        drillRepetition.incrementMistakes();
        repetitionRepository.update(drillRepetition);
    }

    @Override
    public void setLastUsed(UserDatabase userDatabase, Date date) {
        userDatabase.setLastPublished(date);
        userDatabaseService.update(userDatabase);
    }

    /**
     * Writes the last-consumed date and the full data access flag in a single update.
     */
    @Override
    public void setLastUsedAndFlag(UserDatabase userDatabase, Date date, boolean confirmed) {
        userDatabase.setLastConsumed(date);
        userDatabase.setFullDataAccess(confirmed);
        userDatabaseService.update(userDatabase);
    }

    /**
     * Unlike removeElementsFromDatabases, this drops the element from the invisible set whether or
     * not it had a learn item. onQueuesUpdated runs only through removeLearnItem, so it is skipped
     * when there is no learn item.
     */
    @Override
    public void removeElementFromDatabases(Element element, List<UserDatabase> databases) {
        for (UserDatabase userDatabase : databases) {
            LearnItem learnItem = null;
            if (element instanceof Item) {
                learnItem = learnItemRepository.findLearnItemForItem(userDatabase, (Item) element);
            }
            if (learnItem != null) {
                removeLearnItem(learnItem);
                learnItemRepository.removeLearnItem(learnItem);
            }
            if (userDatabase.getInvisibleElements().remove(element)) {
                saveUserDatabaseState(userDatabase);
            }
        }
    }

    /**
     * An empty lesson set returns without saving. Otherwise every given user database is saved,
     * even if none of the lessons had a status there.
     */
    @Override
    public void removeLessonsFromDatabases(Set<Lesson> lessons, List<UserDatabase> userDatabases) {
        if (lessons.isEmpty()) {
            return;
        }
        for (UserDatabase userDatabase : userDatabases) {
            for (Lesson lesson : lessons) {
                userDatabase.getLessonStatuses().remove(lesson.getId());
            }
            saveUserDatabaseChanges(userDatabase);
        }
    }

    /**
     * The final drill queue is keyed by the item id taken from the learn item. The repository row
     * is deleted only when a repetition was queued, and nothing is saved here; the callers notify.
     */
    private void removeLearnItemRepetition(UserDatabase userDatabase, LearnItem learnItem) {
        Long learnItemId = learnItem.getItemId();
        DrillRepetition drillRepetition = userDatabase.getFinalDrillQueue().get(learnItemId);
        if (drillRepetition != null) {
            userDatabase.removeFinalDrill(drillRepetition);
            repetitionRepository.remove(drillRepetition);
        }
    }

    /**
     * The repetition is deleted and the queues are saved only when removeFinalDrill returns
     * non-null, meaning it was in the queue. Otherwise nothing happens.
     */
    @Override
    public void removeRepetitionFromDatabase(DrillRepetition drillRepetition, UserDatabase userDatabase) {
        DrillRepetition repetition = userDatabase.removeFinalDrill(drillRepetition);
        if (repetition != null) {
            repetitionRepository.remove(drillRepetition);
            userDatabaseService.onQueuesUpdated(userDatabase);
        }
    }
}
