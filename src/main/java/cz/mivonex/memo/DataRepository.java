/*
 * Single gateway between the screens and the stored learning data. The constructor looks up the
 * service beans, and openUserDatabase then selects and authenticates the user database. Nearly
 * every other method reads that database, so openUserDatabase has to run first. Reads go through
 * the beans and are kept in volatile caches: learn items, item texts, lesson folders, lesson
 * groups, levels, statistics and the search index. loadServerData drops these caches when
 * synchronisation brings new items or lesson data. Quiz study and test runs are held as the
 * current run, one of each kind.
 */
package cz.mivonex.memo;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import android.annotation.SuppressLint;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.model.Transactional;
import cz.mivonex.memo.entity.database.DatabaseIndexes;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.settings.Language;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;
import cz.mivonex.memo.entity.lesson.LessonGroup;
import cz.mivonex.memo.entity.lesson.LessonStatus;
import cz.mivonex.memo.entity.quiz.AbstractQuizLessonRun;
import cz.mivonex.memo.entity.quiz.QuizLearnData;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonStudy;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResults;
import cz.mivonex.memo.server.dto.log.LogSeverity;
import cz.mivonex.memo.server.dto.shop.PurchaseDTO;
import cz.mivonex.memo.server.dto.shop.UserInfoDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DataRepository extends RepositoryBase<ServiceFacade> {

	/**
	 * System property that getRepositoryFile sets to the absolute path of the repository file it
	 * opens.
	 */
	public static final String REPOSITORY_FILE_PROPERTY = "repository.file";

	/**
	 * Four shared selectors, each passed both to a hasAnyItemToPractice… method and to its
	 * getItemsToPractice… counterpart. Which items each one picks is decided by ItemPicker.
	 */
	public static final NewPracticeSettings newCountSettings = new NewPracticeSettings();

	public static final DifficultyPractice easeFactorSettings = new DifficultyPractice(4f, 1f);

	public static final RepetitionPractice intervalSettings = new RepetitionPractice(5, 1f);

	public static final PracticeSettings gradeStatisticPracticeSettings = new PracticeSettings(GradeKey.F, 72);

	/**
	 * Replaced by each startQuizLessonStudy and returned by getQuizStudy, so only the latest study
	 * is kept.
	 */
	public QuizLessonStudy currentQuizStudy;

	/**
	 * Replaced by each createQuizLessonTest and returned by getQuizTest.
	 */
	public QuizLessonTest currentQuizTest;

	/**
	 * Rebuilt by every getLessonGroups call, with capacity equal to the number of groups loaded.
	 * getLessonGroup throws while this is still null.
	 */
	public volatile LruCache<LessonGroup> lessonGroupCache;

	/**
	 * Built once from learnItemService on the first getAllowedLearnEvents call and then wrapped
	 * read-only. loadServerData does not reset it.
	 */
	public volatile Map<LearnStatus, Set<LearnAction>> learnStatusItemSets;

	/**
	 * Filled by getLessonFolders and dropped when loaded server data contains lesson elements.
	 * While it is null, getLessonGroups also activates every folder hierarchy.
	 */
	public volatile List<LessonFolder> lessonFolderCache;

	/**
	 * Filled on the first getAvailableLessonLevels call and dropped together with the folder
	 * cache.
	 */
	public volatile List<Level> availableLevels;

	/**
	 * optimizeIndexes sets this to the question texts followed by the answer texts. If it is still
	 * null when a search runs, getSearchText loads the ALL index instead.
	 */
	public volatile List<DatabaseIndexes.ItemTexts> itemTextsIndex;

	/**
	 * Learning statistics, kept until getLearningInfo(true) or a server load that brings items or
	 * lessons.
	 */
	public volatile LearnStats learningInfoCache;

	/**
	 * Sentence question kept between a saving call and the next non-saving call of
	 * getSentenceQuizQuestion.
	 */
	public volatile SentenceQuizQuestion sentenceQuizCache;

	/**
	 * Set by openUserDatabase. Almost every method dereferences it, so calling them before it is
	 * set fails with a NullPointerException.
	 */
	public volatile UserDatabase userDatabase;

	/**
	 * Learn items keyed by item id, holding up to 100. An entry is updated after grading or
	 * setItemLearning. It is removed when its lesson or a tutorial item is started, and the whole
	 * cache is cleared when server data brings items.
	 */
	public volatile LruCache<LearnItem> learnItemCache = new LruCache<>(100);

	/**
	 * Converted item texts keyed by item id, holding up to 1000. Cleared when server data brings
	 * items.
	 */
	public volatile LruCache<QuestionTemplate> itemTextDataCache = new LruCache<>(1000);

	/**
	 * True when the repository file did not exist at construction. openUserDatabase then stamps
	 * the database's first day.
	 */
	public final boolean newDatabase;

	public final UserService userService;

	public final LearnStorage userDatabaseStore;

	public final ItemDao itemStore;

	public final LearnItemRepository learnDataStore;

	public final LearnService learnItemService;

	public final FolderDao lessonFolderStore;

	public final LessonDao lessonStore;

	public final QuizLessonStore quizLessonStore;

	public final QuizResultStore quizResultStore;

	public final ItemPicker learnService;

	public final QuizLessonFactory quizLessonFactory;

	public final ShopClient remoteService;

	public final LessonRepository lazyLoader;

	public final QuizItemCache quizItemCache;

	public final ServerSynchronizer serverSynchronizer;

	public DataRepository() throws AppException2 {
		try {
			// The flag is read before init() is called.
			newDatabase = !RepositoryFiles.getRepositoryFile().exists();
		} catch (SecurityException e) {
			throw new IllegalStateException("Database read access has been rejected");
		}
		init();
		userService = ServiceLocator.getBean(UserService.class);
		userDatabaseStore = ServiceLocator.getBean(LearnStorage.class);
		itemStore = ServiceLocator.getBean(ItemDao.class);
		learnDataStore = ServiceLocator.getBean(LearnItemRepository.class);
		learnItemService = ServiceLocator.getBean(LearnService.class);
		lessonFolderStore = ServiceLocator.getBean(FolderDao.class);
		lessonStore = ServiceLocator.getBean(LessonDao.class);
		quizLessonStore = ServiceLocator.getBean(QuizLessonStore.class);
		quizResultStore = ServiceLocator.getBean(QuizResultStore.class);
		learnService = ServiceLocator.getBean(ItemPicker.class);
		quizLessonFactory = ServiceLocator.getBean(QuizLessonFactory.class);
		remoteService = ServiceLocator.getBean(ShopClient.class);
		lazyLoader = ServiceLocator.getBean(LessonRepository.class);
		// Created here rather than looked up. Its answer candidates are filled later by
		// optimizeIndexes.
		quizItemCache = new QuizItemCache();
		serverSynchronizer = new ServerSynchronizer();
	}

	@Override
	public File getRepositoryFile() {
		try {
			File repositoryFile = RepositoryFiles.openRepository();
			System.setProperty(REPOSITORY_FILE_PROPERTY, repositoryFile.getAbsolutePath());
			BackupManager.backupIfDue(repositoryFile);
			return repositoryFile;
		} catch (SecurityException e) {
			throw new IllegalStateException("Database read access has been rejected", e);
		}
	}

	@Override
	public ServiceFacade getServiceFacade() {
		return null;
	}

	public UserDatabase openUserDatabase(String userName, String databaseName, StartupOptimization optimization) {
		Logger2.info(this, "User database openning for user=%s, database=%s and optimization=%s", userName, databaseName, optimization);
		// On a miss, every user database is listed, and its user and database are activated to
		// depth 1 so the exception message can print them. A failure while listing is only logged,
		// and the IllegalStateException is still thrown, then reporting null as the found list.
		userDatabase = userDatabaseStore.getUserDatabaseByNames(userName, databaseName, DatabaseFetchModes.FetchMode.ANDROID);
		if (userDatabase == null) {
			List<UserDatabase> userDatabases = null;
			try {
				userDatabases = userDatabaseStore.getAllUserDatabases();
				for (UserDatabase database : userDatabases) {
					lazyLoader.activate(database.getUser(), 1);
					lazyLoader.activate(database.getDatabase(), 1);
				}
			} catch (Exception e) {
				Logger2.exception(this, "Activation failed", e);
			}
			throw new IllegalStateException(String.format("Database '%s' for user '%s' does not exist! Found user databases: %s",
					databaseName, userName, userDatabases));
		}
		// Installs the database's user in the Spring Security context through
		// SecurityContextHolder, so later secured calls see that user.
		authenticate(userDatabase.getUser());
		Logger2.info(this, "User database opened");
		if (newDatabase) {
			touchUserDatabase();
		}
		// With null or NONE, no thread starts. ITEM_TEXTS and FULL run optimizeIndexes on a new
		// thread at priority 1, the lowest Java priority, so opening returns without waiting for
		// the index work.
		if (optimization != null && optimization != StartupOptimization.NONE) {
			// remaining indexing runs in the background with the lowest priority
			Thread thread = new OptimizationThread(this, optimization);
			thread.setPriority(1);
			thread.start();
		}
		return userDatabase;
	}

	@SuppressLint("UseSparseArrays")
	private void optimizeIndexes(StartupOptimization optimization) {
		// Runs on the background thread from openUserDatabase and again from loadServerData. It
		// builds the combined search index and the answer candidates for quizzes, and with FULL it
		// also activates all lessons and their folders.
		DatabaseIndexes indexes = userDatabase.getDatabase().getIndexes();
		Logger2.info(this, "Optimized indexing...");
		final List<DatabaseIndexes.ItemTexts> questions = indexes.getItemTexts(DatabaseIndexes.DataType.QUESTIONS);
		final List<DatabaseIndexes.ItemTexts> answers = indexes.getItemTexts(DatabaseIndexes.DataType.ANSWERS);
		final List<DatabaseIndexes.ItemTexts> total = new ArrayList<>(questions.size() + answers.size());
		total.addAll(questions);
		total.addAll(answers);
		itemTextsIndex = total;
		Logger2.info(this, "Optimized indexing finished");

		Logger2.info(this, "Optimized answers...");
		// Maps each item id to the answer texts of that item; quizItemCache uses it as the
		// candidate source.
		final Map itemAnswersMap = new HashMap<>(answers.size());
		for (DatabaseIndexes.ItemTexts itemTexts : answers) {
			itemAnswersMap.put(itemTexts.getItemId(), itemTexts.getTexts());
		}
		quizItemCache.setCandidateMap(itemAnswersMap);
		Logger2.info(this, "Optimized answers finished");

		if (optimization == StartupOptimization.FULL) {
			Logger2.info(this, "Lesson activation...");
			sortLessons();
			Logger2.info(this, "Lesson activation finished");
		}
	}

	// Entry point for helper classes outside this class
	public static void callOptimizeIndexes(DataRepository repository, StartupOptimization optimization) {
		repository.optimizeIndexes(optimization);
	}

	// Entry point for helper classes outside this class
	public static void callDetachLesson(DataRepository repository, Lesson lesson) throws ElementStatusException {
		repository.detachLesson(lesson);
	}

	/**
	 * Lessons are activated before their folders, so the folder walk starts from lessons whose
	 * folder field has been loaded.
	 */
	private void sortLessons() {
		List<Lesson> list = lessonStore.getLessons();
		activateLessons(list);
		activateParentsOf(list);
	}

	private void activateParentsOf(List<Lesson> list) {
		for (Lesson lesson : list) {
			activateFolderHierarchy(lesson.getFolder());
		}
	}

	private void activateLessons(List<Lesson> list) {
		for (Lesson lesson : list) {
			// A null name marks a lesson that has not been activated yet. Lessons already
			// activated are skipped, so repeated calls cost little.
			if (lesson.getName() == null) {
				// not activated yet
				lazyLoader.activate(lesson, 1);
			}
		}
	}

	/**
	 * Walks up the folder tree, activating each folder whose name is null and loading its parent
	 * field when that is null. It stops at the first parent that is not a LessonFolder, or that
	 * stays null. Example: a lesson in folder B under folder A under the root container activates
	 * B, then A, and stops at the root.
	 */
	private void activateFolderHierarchy(LessonFolder folder) {
		if (folder.getName() == null) {
			// not activated yet
			lazyLoader.activate(folder, 1);
		}
		LessonFolderContainer parent = folder.getParent();
		if (parent == null) {
			lazyLoader.activateField(folder, "parent", 1);
			parent = folder.getParent();
		}
		if (parent instanceof LessonFolder) {
			activateFolderHierarchy((LessonFolder) parent);
		}
	}

	private void activateFolderLessons(LessonFolder lessonFolder) {
		lazyLoader.activateField(lessonFolder, "lessons", 1);
	}

	/**
	 * The folder's lessons field is loaded before the lesson is passed to lessonStore.addLesson.
	 * Afterwards, the cached learn items of the lesson's items are dropped, so the next
	 * getLearnItem reads fresh data from the store.
	 */
	private void detachLesson(Lesson lesson) throws ElementStatusException {
		activateFolderLessons(lesson.getFolder());
		lessonStore.addLesson(userDatabase, lesson);

		Set<Item> items = lesson.getItems();
		for (Item item : items) {
			learnItemCache.remove(item.getId());
		}
	}

	private void authenticate(User user) {
		UserPrincipal userPrincipal = new UserPrincipal<>(user.getCredentials(), new byte[0], null);
		UserAuthentication userAuth = new UserAuthentication(userPrincipal);
		SecurityContext context = new SecurityContextImpl();
		context.setAuthentication(userAuth);
		SecurityContextHolder.setContext(context);
	}

	@Transactional
	private void touchUserDatabase() {
		// Records the current time as the database's first day and stores the database.
		userDatabase.getHistory().setFirstDay(new Date());
		userDatabaseStore.updateUserDatabase(userDatabase);
	}

	private Level getLevel() {
		return userDatabase.getSettings().getLevel();
	}

	private boolean canShow(Marker2 mode) {
		return learnService.hasPractice(userDatabase, mode);
	}

	private List<Long> getLearnItemIds(Marker2 mode) {
		return learnService.getPracticeIds(userDatabase, mode, Integer.valueOf(50));
	}

	//#region User database

	public UserDatabase getUserDatabase() {
		return userDatabase;
	}

	public List<ReportEntry> getUserDatabaseStatisticsRows() {
		return ReportEntry.createStatistics(getUserDatabaseStatistics());
	}

	public UserDatabaseStatistic getUserDatabaseStatistics() {
		return userDatabaseStore.getUserDatabaseStatistics(userDatabase, false, true);
	}

	@Transactional
	public void editUserDatabaseSettings(UserDatabaseSettings settings) {
		userDatabaseStore.updateSettings(userDatabase, settings);
	}

	@Transactional
	public void updateUserDatabaseSettingsAndHistory(UserDatabaseSettings settings, UserDatabaseHistory history) {
		userDatabaseStore.updateSettings(userDatabase, settings);
		userDatabaseStore.updateHistory(userDatabase, history);
	}

	@Transactional
	@SuppressLint("UseSparseArrays")
	public void updateUserDatabaseLearnData(List<LearnItem> allLearnItems, Map<UUID, Byte> lessonStatusUuids, Set<Long> shownNewItemIds) {
		// Lesson statuses arrive keyed by UUID and are stored keyed by lesson id. Unknown UUIDs
		// are skipped, as are lessons that still have no items after their items are loaded. The
		// shown new item ids are added last, and the database is saved once.
		learnDataStore.updateLearnItems(userDatabase, allLearnItems);

		Map<Long, Byte> lessonStatuses = new HashMap<>(lessonStatusUuids.size());
		for (Map.Entry<UUID, Byte> entry : lessonStatusUuids.entrySet()) {
			Lesson lesson = lessonStore.findByUuid(entry.getKey());
			if (lesson != null) {
				activateLessonItems(lesson);
				if (lesson.getItemCount() > 0) {
					lessonStatuses.put(lesson.getId(), entry.getValue());
				}
			}
		}
		lessonStore.updateStatuses(userDatabase, lessonStatuses);

		for (long shownNewItemId : shownNewItemIds) {
			userDatabase.getLearnData().addShownNewItemId(shownNewItemId);
		}
		userDatabaseStore.updateUserDatabase(userDatabase);
	}

	public UserDatabaseGuiSettings getGuiSettings() {
		return userDatabase.getGuiSettings();
	}

	//#endregion

	//#region Items

	public List<Item> getAllItems() {
		return itemStore.listItems(userDatabase.getDatabase().getId());
	}

	public Item getItem(long itemId) {
		Item result = itemStore.findById(itemId);
		if (result == null) {
			throw new IllegalStateException(String.format("Item with id %s was not found!", Long.valueOf(itemId)));
		}
		return result;
	}

	public QuestionTemplate getItemTextData(Item item) {
		// On a cache miss, the item's data is activated and converted in full, and the result is
		// cached under the item id.
		QuestionTemplate textData = itemTextDataCache.get(item.getId());
		if (textData == null) {
			itemStore.activateData(item);
			textData = item.getData().toXM(QuestionTemplate.Activation.FULL);
			itemTextDataCache.put(item.getId(), textData);
		}
		return textData;
	}

	public void activateItems(Collection<Item> items) {
		itemStore.activateItems(items);
	}

	public List<ReportEntry> getItemStatistics(Item item) {
		return ReportEntry.createItemReport(getLearnItem(item));
	}

	public Set<Long> getSearchText(String text) {
		// Double-checked lazy load of the volatile index, so that threads searching at the same
		// time load the ALL index only once.
		if (itemTextsIndex == null) {
			synchronized (this) {
				if (itemTextsIndex == null) {
					itemTextsIndex = userDatabase.getDatabase().getIndexes().getItemTexts(DatabaseIndexes.DataType.ALL);
				}
			}
		}
		// The query is normalised with normalizeKey before it is matched against the indexed
		// texts.
		return new TextMatcher(itemTextsIndex).findMatchingItemIds(TextUtils.normalizeKey(text));
	}

	//#endregion

	//#region Learn items

	public List<LearnItem> getLearnItems() {
		return learnDataStore.getLearnItems(userDatabase, null, true, true);
	}

	public LearnItem getLearnItem(Item item) {
		if (item == null) {
			throw new IllegalArgumentException("Item is null!");
		}
		// A cache miss reads the learn item from the store and caches it under the item id.
		LearnItem result = learnItemCache.get(item.getId());
		if (result == null) {
			result = learnDataStore.findLearnItemForItem(userDatabase, item);
			learnItemCache.put(item.getId(), result);
		}
		return result;
	}

	public List<LearnData> getLearnData() {
		return learnDataStore.getLearnData(userDatabase, null, false);
	}

	// intersection of the events allowed for the statuses of all given items
	public Set<LearnAction> getAllowedLearnEvents(Item... items) {
		// Statuses are collected into a set, so items that share a status count once. Statuses
		// without an entry in the map are ignored. The result is null when no items are given or
		// when none of their statuses has an entry. Example: sets {a, b} and {b} give {b}.
		Set<LearnStatus> statuses = new HashSet<>();
		for (Item item : items) {
			statuses.add(LearnItem.getStatusOf(getLearnItem(item)));
		}
		if (learnStatusItemSets == null) {
			learnStatusItemSets = Collections.unmodifiableMap(learnItemService.getItemsByStatus());
		}
		Set<LearnAction> allowedEvents = null;
		for (LearnStatus status : statuses) {
			Set<LearnAction> events = learnStatusItemSets.get(status);
			if (events != null) {
				if (allowedEvents == null) {
					allowedEvents = new HashSet<>(events);
					continue;
				}
				allowedEvents.retainAll(events);
			}
		}
		return allowedEvents;
	}

	@Transactional
	public void setItemLearning(Item item, LearnAction event) throws AccessDeniedException {
		// The returned learn item replaces the cached one. An AccessDeniedException from the
		// service reaches the caller, and the cache is left unchanged.
		LearnItem learnItem = learnItemService.createLearnItem(userDatabase, item, event);
		learnItemCache.put(learnItem.getItemId(), learnItem);
	}

	//#endregion

	//#region Learning

	@Transactional
	public void startLearning() {
		learnService.startAllItems(userDatabase);
	}

	public LearnItemQuestion getNextLearnItem(ItemActivity mode) {
		LearnItemQuestion learnItemQuestion = learnService.getNextItem(userDatabase, mode);
		// Null means no item is due and is passed on. A question that carries no item is rejected.
		if (learnItemQuestion != null && learnItemQuestion.getItem() == null) {
			throw new IllegalStateException("Next learn item has null item!");
		}
		return learnItemQuestion;
	}

	@Transactional
	public void shiftRepetitions(int untouchedCount) {
		learnService.delayOldestTimestamp(userDatabase, untouchedCount);
	}

	@Transactional
	public void gradeQuestion(ItemActivity mode, LearnQuestion question, Grade grade) {
		try {
			// On success, the graded learn item replaces the cached one. The widget is updated
			// whether or not answering succeeded.
			LearnItem learnItem = learnService.answer(userDatabase, mode, question, grade);
			learnItemCache.put(learnItem.getItemId(), learnItem);
		} catch (IllegalArgumentException e) {
			// ignored
		}
		MemoApplication.getInstance().updateWidget();
	}

	public LearnStats getLearningInfo(boolean freshData) {
		// Statistics are recomputed when asked for, or when none are cached; otherwise the cached
		// ones are returned.
		if (freshData || learningInfoCache == null) {
			learningInfoCache = learnService.getStatistics(userDatabase);
		}
		return learningInfoCache;
	}

	public boolean isNewLearningProposed() {
		return learnDataStore.hasLearnItems(userDatabase);
	}

	public List<Date> getNextRepetitions() {
		return learnDataStore.getLearnDates(userDatabase);
	}

	public NotificationInfo getNotificationRequest() {
		return RepetitionNotifier.createNotification(userDatabase);
	}

	public int getLearnedItemCount() {
		return learnDataStore.countItems(userDatabase);
	}

	public List<Long> getItemsToPracticeNew() {
		return getLearnItemIds(newCountSettings);
	}

	public boolean hasAnyItemToPracticeNew() {
		return canShow(newCountSettings);
	}

	public List<Long> getItemsToPracticeHard() {
		return getLearnItemIds(easeFactorSettings);
	}

	public boolean hasAnyItemToPracticeHard() {
		return canShow(easeFactorSettings);
	}

	public List<Long> getItemsToPracticeLapses() {
		return getLearnItemIds(intervalSettings);
	}

	public boolean hasAnyItemToPracticeLapses() {
		return canShow(intervalSettings);
	}

	public List<Long> getItemsToPracticeLast() {
		return getLearnItemIds(gradeStatisticPracticeSettings);
	}

	public boolean hasAnyItemToPracticeLast() {
		return canShow(gradeStatisticPracticeSettings);
	}

	public List<Long> getLearnedItems() {
		List<LearnItem> learnItems = learnDataStore.getLearnItems(userDatabase, LearnStatus.Learning, false, false);
		List<Long> itemIds = new ArrayList<>(learnItems.size());
		for (LearnItem learnItem : learnItems) {
			itemIds.add(Long.valueOf(learnItem.getItemId()));
		}
		return itemIds;
	}

	public boolean hasAnyLearnedItem() {
		return learnDataStore.countItems(userDatabase) > 0;
	}

	public List<Long> getFinishedItems() {
		List<LearnItem> learnItems = learnDataStore.getLearnItems(userDatabase, LearnStatus.Learned, false, false);
		List<Long> itemIds = new ArrayList<>(learnItems.size());
		for (LearnItem learnItem : learnItems) {
			itemIds.add(Long.valueOf(learnItem.getItemId()));
		}
		return itemIds;
	}

	public boolean hasAnyFinishedItem() {
		return !learnDataStore.getLearnItems(userDatabase, LearnStatus.Learned, false, false).isEmpty();
	}

	@Transactional
	public void addShownNewItemId(long itemId) {
		userDatabase.getLearnData().addShownNewItemId(itemId);
		userDatabaseStore.updateUserDatabase(userDatabase);
	}

	@Transactional
	public void resetPracticeNew() {
		userDatabase.getLearnData().resetShownNewItemIds();
		userDatabaseStore.updateUserDatabase(userDatabase);
	}

	//#endregion

	//#region Lesson management

	public List<LessonFolder> getLessonFolders() {
		// The first call activates every lesson before loading the folders, and the list is then
		// reused until a server load drops it.
		if (lessonFolderCache == null) {
			for (Lesson lesson : lessonStore.getLessons()) {
				lazyLoader.activate(lesson, 1);
			}
			lessonFolderCache = lessonFolderStore.getFoldersByDatabase(userDatabase);
		}
		return lessonFolderCache;
	}

	public LessonFolder getLessonFolder(long folderId) {
		LessonFolder lessonFolder = lessonFolderStore.findFolderById(folderId);
		if (lessonFolder == null) {
			throw new IllegalStateException(String.format("Lesson folder with id: %s was not found!", Long.valueOf(folderId)));
		}
		// The folder's lessons are activated on every call, because this result is not cached.
		activateLessons(lessonFolder.getLessons());
		return lessonFolder;
	}

	public LessonFolder getLessonFolderByName(String folderName) {
		LessonFolder lessonFolder = lessonFolderStore.findFolderByName(folderName);
		if (lessonFolder == null) {
			throw new IllegalStateException(String.format("Lesson folder with name: %s was not found!", folderName));
		}
		return lessonFolder;
	}

	public List<LessonGroup> getLessonGroups(long parentFolderId) {
		if (lessonFolderCache == null) {
			for (LessonFolder lessonFolder : lessonFolderStore.getAllFolders()) {
				activateFolderHierarchy(lessonFolder);
			}
		}

		List<LessonGroup> groups = lessonStore.getLessonGroups(parentFolderId);
		// The group cache is replaced on every call, so getLessonGroup finds only the groups of
		// the parent folder loaded last.
		lessonGroupCache = new LruCache<>(groups.size());
		for (LessonGroup group : groups) {
			lessonGroupCache.put(group.getId(), group);
		}
		return groups;
	}

	public LessonGroup getLessonGroup(long groupId) {
		if (lessonGroupCache == null) {
			throw new IllegalStateException("Lesson groups are not loaded");
		}
		LessonGroup lessonGroup = lessonGroupCache.get(groupId);
		// An id that is not among the last loaded groups gives null. A found group has its lessons
		// and their folders activated before it is returned.
		if (lessonGroup == null) {
			return null;
		}
		List<Lesson> lessons = lessonGroup.getLessons();
		activateLessons(lessons);
		activateParentsOf(lessons);
		return lessonGroup;
	}

	public List<Lesson> getLessonsToLearn(Level level) {
		List<Lesson> lessons = lessonStore.listBy(userDatabase, SelectionMode.AllAvailable, level);
		activateLessons(lessons);
		activateParentsOf(lessons);
		return lessons;
	}

	public Lesson getLesson(long lessonId) {
		Lesson lesson = lessonStore.getLesson(lessonId);
		if (lesson == null) {
			throw new IllegalStateException(String.format("Lesson with id: %s was not found!", Long.valueOf(lessonId)));
		}
		return lesson;
	}

	public int getLessonCount(LessonStatus status) {
		// Counts the stored statuses whose code equals the given status's code. Example: stored
		// codes {1: L, 2: L, 3: X} with status L give 2.
		byte code = status.getCode();
		int count = 0;
		for (Map.Entry<Long, Byte> entry : userDatabase.getLessonStatuses().entrySet()) {
			if (entry.getValue().byteValue() == code) {
				count++;
			}
		}
		return count;
	}

	public boolean hasNotLearnedLesson(List<Lesson> lessons) {
		// Returns true at the first lesson whose status is not Learning; an empty list gives
		// false.
		for (Lesson lesson : lessons) {
			if (userDatabase.getLessonStatus(lesson) != LessonStatus.Learning) {
				return true;
			}
		}
		return false;
	}

	@Transactional
	public void startLessonLearning(long lessonId) throws ElementStatusException {
		Lesson lesson = getLesson(lessonId);
		// Lessons without items are left as they are.
		if (lesson.getItemCount() > 0) {
			detachLesson(lesson);
		}
	}

	@Transactional
	public int startAutomaticLessonLearning() {
		// Lessons and their folders are activated first; the count comes from learnService.
		sortLessons();
		return learnService.startLessons(userDatabase, new LessonListener(this));
	}

	@Transactional
	public int startAutomaticItemLearning() {
		sortLessons();
		return learnService.startItems(userDatabase, new ItemSelectionListener(this));
	}

	public List<Level> getAvailableLessonLevels() {
		// Collects the distinct levels of all lessons, stopping early once every level has been
		// seen. No levels, or every level, gives the full list. Otherwise the levels found are
		// sorted in the enum's declaration order. Example: lessons that carry only Intermediate
		// give [Intermediate].
		if (availableLevels == null) {
			List<Lesson> lessons = lessonStore.listByDatabase(userDatabase);
			activateLessons(lessons);
			int levelCount = Level.values().length;
			Set<Level> hashSet = new HashSet<>();
			for (Lesson lesson : lessons) {
				Level level = lesson.getLevel();
				if (level != null) {
					hashSet.add(level);
				}
				if (hashSet.size() == levelCount) {
					break;
				}
			}
			// all levels are offered when lessons carry no level or every level
			List<Level> levels;
			if (hashSet.isEmpty() || hashSet.size() == levelCount) {
				levels = Arrays.asList(Level.values());
			} else {
				levels = new ArrayList<>(hashSet);
				Collections.sort(levels);
			}
			availableLevels = levels;
		}
		return availableLevels;
	}

	@Transactional
	public void suspendLessonFolder(LessonFolder lessonFolder) {
		userDatabaseStore.addFolderToDatabase(userDatabase, lessonFolder);
	}

	@Transactional
	public void resumeLessonFolder(LessonFolder lessonFolder) {
		userDatabaseStore.addLessonFolder(userDatabase, lessonFolder);
	}

	public void activateLessonItems(Lesson lesson) {
		lazyLoader.activateField(lesson, "items", 1);
	}

	//#endregion

	//#region Quiz

	public List<QuizLesson> getQuizLessons() {
		return quizLessonStore.findByDatabaseId(userDatabase.getDatabase().getId());
	}

	public QuizLesson getQuizLesson(long quizLessonId) {
		return quizLessonStore.findLesson(quizLessonId);
	}

	public QuizLesson getQuizLessonByOrder(int order) {
		return quizLessonStore.findLessonByIndex(userDatabase.getDatabase().getId(), order);
	}

	public void activateQuizLessonNames(QuizLesson quizLesson) {
		quizLessonStore.persistLessonNames(quizLesson);
	}

	public void activateQuizItems(QuizLesson quizLesson) {
		quizLessonStore.persistItems(quizLesson);
	}

	@Transactional
	public QuizLessonStudy startQuizLessonStudy(long quizLessonId) {
		QuizLesson quizLesson = getQuizLesson(quizLessonId);
		// Replaces the current study and starts it at once.
		currentQuizStudy = quizLessonFactory.createStudy(userDatabase, quizLesson, 5);
		currentQuizStudy.start();
		return currentQuizStudy;
	}

	@Transactional
	public QuizLessonTest createQuizLessonTest(long quizLessonId) {
		QuizLesson lesson = getQuizLesson(quizLessonId);
		// Replaces the current test; unlike a study, it is not started here.
		currentQuizTest = quizLessonFactory.createTest(userDatabase, lesson, Integer.valueOf(50));
		return currentQuizTest;
	}

	public QuizLessonStudy getQuizStudy() {
		return currentQuizStudy;
	}

	public QuizLessonTest getQuizTest() {
		return currentQuizTest;
	}

	@Transactional
	public void answerItem(AbstractQuizLessonRun lessonRun, int attempt) {
		quizLessonFactory.createLearnData(lessonRun, attempt);
	}

	public List<QuizLearnData> getAllQuizLearnData() {
		return quizResultStore.getLearnData(userDatabase);
	}

	public List<QuizLessonTestResults> getAllQuizLessonTestResults(boolean activate) {
		// The store's results are copied into a new list before sorting in natural order. With
		// activate, each result is refreshed, and lessons that lack a UUID are activated through
		// the quiz store.
		List<QuizLessonTestResults> results = new ArrayList<>(quizResultStore.getLessonTestResults(userDatabase));
		Collections.sort(results);
		if (activate) {
			for (QuizLessonTestResults result : results) {
				quizResultStore.refreshResult(result);
				QuizLesson lesson = result.getQuizLesson();
				if (lesson.getUuid() == null) {
					// assign uuid to the lesson if missing
					quizLessonStore.activateLesson(lesson);
				}
			}
		}
		return results;
	}

	public QuizLessonTestResults getQuizLessonTestResults(long quizLessonId) {
		QuizLesson quizLesson = getQuizLesson(quizLessonId);
		return quizResultStore.getLessonResult(quizLesson, userDatabase);
	}

	public int getMaxPassedLesson(List<QuizLessonTestResults> allResults) {
		// Returns the highest lesson order among passed results, or 0 when none passed. Example:
		// passed orders 1 and 3 and a failed 4 give 3.
		int maxPassedLesson = 0;
		for (QuizLessonTestResults result : allResults) {
			QuizLesson lesson = result.getQuizLesson();
			if (lesson.getOrder() > maxPassedLesson && result.isPassed()) {
				maxPassedLesson = lesson.getOrder();
			}
		}
		return maxPassedLesson;
	}

	@Transactional
	public void addQuizLessonResult(QuizLessonTest test) {
		quizResultStore.saveTestResult(quizResultStore.createTestResult(test));
	}

	@Transactional
	public void updateUserQuizData(List<QuizLessonTestResults> allResults, List<QuizLearnData> allLearnData) {
		quizResultStore.saveTestResults(allResults, userDatabase);
		quizResultStore.saveLearnData(allLearnData, userDatabase);
	}

	public int getTotalScore() {
		return quizResultStore.getTotalScore(userDatabase);
	}

	public ChoiceList getSimpleQuizQuestion(Item item) {
		return quizItemCache.createSimpleQuestion(item);
	}

	// the question is kept only when saveData is set and reused by the next call without it
	public SentenceQuizQuestion getSentenceQuizQuestion(long itemId, boolean saveData) {
		SentenceQuizQuestion result;
		// Trace: with saveData true, a question is built and kept. The next call without it
		// returns that question and clears the cache. A call without saveData and with nothing
		// kept builds a question and keeps none.
		if (saveData || sentenceQuizCache == null) {
			Item item = getItem(itemId);
			result = quizItemCache.createSentenceQuestion(item);
		} else {
			result = sentenceQuizCache;
		}
		sentenceQuizCache = saveData ? result : null;
		return result;
	}

	//#endregion

	//#region Tutorial

	public boolean canShowTutorial() {
		int learnedItemCount = getLearnedItemCount();
		return TutorialItems.canShow(getLevel(), learnedItemCount);
	}

	@Transactional
	public int startTutorialLearning() {
		int result = 0;
		// Tutorial items are looked up by UUID for the database's level, and missing items are
		// skipped. Items the service refuses are logged and not counted, so the result is the
		// number of items actually started.
		for (UUID uuid : TutorialItems.getItemUuids(getLevel())) {
			Item item = itemStore.findByUuid(uuid);
			if (item != null) {
				try {
					learnItemService.createLearnItem(userDatabase, item, LearnAction.Start);
					learnItemCache.remove(item.getId());
					result++;
				} catch (AccessDeniedException e) {
					Logger2.error(this, "Already learned item: %s", item);
				}
			}
		}
		return result;
	}

	//#endregion

	//#region Server operations

	public List<ContentRow> getDatabaseContent() {
		return ContentCsvReader.readContent();
	}

	public PurchaseDTO purchaseProduct(String application, String userName, String productId, String token) {
		return remoteService.purchaseProduct(application, userName, userDatabase.getDatabase().getName(), productId, token,
				Language.Czech);
	}

	public UserInfoDTO getUserInfo(String application, String userName, String productId, String token) {
		return remoteService.getUserInfo(application, userName, userDatabase.getDatabase().getName(), productId, token);
	}

	public boolean existServerUserDatabase(String userName) {
		return remoteService.existUserDatabase(userName, userDatabase.getDatabase().getName());
	}

	@Transactional
	public void migrateUserDatabase(String newUserName, UUID newUserUUID, UUID newUserDatabaseUuid)
			throws InvalidUserNameException, DuplicateUserNameException, UserNameTakenException {
		userService.updateUser(userDatabase.getUser(), newUserName, newUserUUID);
		userDatabaseStore.setUserDatabaseUuid(userDatabase, newUserDatabaseUuid);
	}

	@Transactional
	public SyncCounts loadServerData(BaseActivity activity, UUID progressUuid) throws ServerDataLoadException {
		ServerClient loader = MemoApplication.getInstance().getServerConnector();
		// Before loading, missing indexes are created. If any drill repetition has lost its item,
		// the whole final drill queue is cleared.
		if (userDatabase.getDatabase().getIndexes() == null) {
			loader.logMessage(activity, LogSeverity.Warning, "Database has no indexes!");
			userDatabase.getDatabase().createIndexes();
		}
		int invalidCount = 0;
		for (DrillRepetition repetition : userDatabase.getFinalDrillQueue().getData()) {
			if (repetition.getLearnItem().getItem() == null) {
				invalidCount++;
			}
		}
		if (invalidCount > 0) {
			loader.logMessage(activity, LogSeverity.Error, invalidCount + " invalid drill repetitions!");
			userDatabase.getFinalDrillQueue().clear();
		}
		SyncCounts serverData;
		try {
			serverData = loader.getRemoteItem(progressUuid);
		} catch (Throwable e) {
			loader.logMessageWithException(activity, LogSeverity.Error, "Database updating failed!", e);
			throw new ServerDataLoadException("Server data loading failed", e);
		}
		// drop caches affected by the loaded data
		if (serverData.getElements() > 0 || serverData.getLessonElements() > 0) {
			// Either kind of change rebuilds the indexes and drops the statistics. New items also
			// drop the text, learn item and sentence caches. New lesson elements drop the folders
			// and levels.
			optimizeIndexes(StartupOptimization.FULL);
			learningInfoCache = null;
		}
		if (serverData.getElements() > 0) {
			itemTextDataCache.clear();
			learnItemCache.clear();
			sentenceQuizCache = null;
		}
		if (serverData.getLessonElements() > 0) {
			lessonFolderCache = null;
			availableLevels = null;
		}
		return serverData;
	}

	@Transactional
	public void resetLastSynchronization() {
		// Clears the last-used date and sets the flag to false.
		userDatabaseStore.setLastUsedAndFlag(userDatabase, (Date) null, false);
	}

	@Transactional
	public void resetLessonsToLearn() {
		userDatabaseStore.resetLessonsToLearn(userDatabase);
	}

	public void defragmentRepository(BaseActivity activity) {
		serverSynchronizer.defragment(activity);
	}

	public CheckResult checkRepository() {
		return serverSynchronizer.checkRepository();
	}

	//#endregion

	public enum StartupOptimization {
		/**
		 * No background work runs after opening.
		 */
		NONE,
		/**
		 * Builds the search index and the quiz answer candidates in the background.
		 */
		ITEM_TEXTS,
		/**
		 * Like ITEM_TEXTS, and also activates every lesson and its folder chain.
		 */
		FULL
	}
}
