/*
 * Manages lessons: lookup by database, folder, level or UUID, creation from drafts, sync data or
 * serialized templates, editing, moving, deleting, and starting a lesson for a user database.
 * Lesson persistence goes through lessonDao, folder persistence through folderDao and database
 * sync through databaseSyncer, while statisticsRecorder keeps per-user status, lessons-to-learn
 * and folder-level data in step. Order numbers inside a folder are kept consecutive by
 * reorderLesson and closeOrderGap. The edit paths store the lesson with its new order first and
 * only then pass the previous order to reorderLesson, which shifts the neighbouring lessons.
 * entityLoader loads folders and lessons before any folder tree is walked.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseLessonsToLearn;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonContainer;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonGroup;
import cz.mivonex.memo.entity.lesson.LessonStatus;
import cz.mivonex.memo.server.dto.sync.SyncLessonDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

@Component
@ManagedName("manageLessonLocal")
public class LessonManager implements LessonDao {

	/**
	 * Map key used by listByGroup. A TreeMap relies only on compareTo, so two keys with the same
	 * order and folder name share one entry even if their names differ, whatever equals and
	 * hashCode say.
	 */
	private static class LessonKey implements Comparable<LessonKey> {
	
		public final String name;
	
		public final String folderName;
	
		public final int order;
	
		public LessonKey(String name, String folderName, int order) {
			this.name = name;
			this.folderName = folderName;
			this.order = order;
		}
	
		@Override
		public int compareTo(LessonKey other) {
			// Sorts by order ascending and breaks ties by folder name, so keys with orders 2 and
			// 10 sort as 2 then 10 whatever their folders are called.
			int diff = this.order - other.order;
			if (diff != 0) {
				return diff;
			}
			return this.folderName.compareTo(other.folderName);
		}
	
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			LessonKey other = (LessonKey) obj;
			if (folderName == null) {
				if (other.folderName != null)
					return false;
			} else if (!folderName.equals(other.folderName))
				return false;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			return true;
		}
	
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((folderName == null) ? 0 : folderName.hashCode());
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			return result;
		}
	
		@Override
		public String toString() {
			return this.name + " - " + this.folderName;
		}
	
	}

	/**
	 * Holds the lessons collected under one LessonKey, kept in the order they were added.
	 */
	private static class LessonSet implements Comparable<LessonSet> {
	
		public final List<Lesson> lessons = new ArrayList<Lesson>();
	
		public final int order;
	
		public LessonSet(int order) {
			this.order = order;
		}
	
		public List<Lesson> getLessons() {
			return this.lessons;
		}
	
		@Override
		public int compareTo(LessonSet other) {
			return this.order - other.order;
		}
	
		public void addLesson(Lesson lesson) {
			this.lessons.add(lesson);
		}
	
		@Override
		public String toString() {
			return String.format("LessonSet [order=%s, lessons=%s]", this.order,
					this.lessons);
		}
	
	}

	/**
	 * Arrays.asList gives a fixed-size list: elements can be replaced but not added or removed,
	 * and getCategories returns this same instance.
	 */
	public final static List<String> CATEGORIES = Arrays.asList("škola", "lidé",
			"příroda", "jídlo", "domov", "město", "nakupování", "zábava", "práce");

	public static List getCategories() {
		return CATEGORIES;
	}

	@Inject
	public LearnService learnSelector;

	@Inject
	public LessonRepository lessonDao;

	@Inject
	public DatabaseRepository databaseSyncer;

	@Inject
	public EntityLoader entityLoader;

	@Inject
	public LearnStorage statisticsRecorder;

	@Inject
	public LearnItemRepository learnItemService;

	@Inject
	public FolderDao folderDao;

	/**
	 * Throws IllegalArgumentException for an unknown id. It loads the folder to depth 3 before
	 * asking for its descendants, and the root folder is appended after them, so it comes last.
	 */
	private List<LessonFolder> collectFolderTree(long folderId) {
		LessonFolder folder = folderDao.findFolderById(folderId);
		if (folder == null) {
			throw new IllegalArgumentException("Lesson folder not found: " + folderId);
		}
		
		entityLoader.activate(folder, 3);
		
		final List<LessonFolder> folders = folder.getAllDescendantFolders();
		folders.add(folder);
		return folders;
	}

	/**
	 * With addToLast, reorderLesson receives Integer.MAX_VALUE as the previous slot. Example: if
	 * the new lesson has order 3 and another lesson already holds 3, every other lesson with order
	 * 3 or more moves down by one, so the new lesson is inserted at 3.
	 */
	private Lesson saveLesson(Lesson lesson, boolean addToLast) {
		
		lessonDao.insert(lesson);
		
		if (addToLast) {
			int order = Integer.MAX_VALUE;
			reorderLesson(lesson, order);
		} else {
			LessonFolder lessonFolder = lesson.getFolder();
			folderDao.refreshFolder(lessonFolder);
		}
		
		return lesson;
	}

	@Override
	public List<Lesson> getLessons() {
		return lessonDao.getAll();
	}

	@Override
	public List<Lesson> listByDatabase(UserDatabase userDatabase) {
		long packetId = userDatabase.getDatabase().getId();
		return lessonDao.findByPacketId(packetId);
	}

	@Override
	public List<Lesson> listStudyLessons(UserDatabase userDatabase) {
		final long packetId = userDatabase.getDatabase().getId();
		final Level level = userDatabase.getSettings().getLevel();
		// The repository result is copied into a new list so that the filtering and sorting below
		// act on that copy.
		final List<Lesson> lessons = new ArrayList<Lesson>(lessonDao.findByPacketAndLevel(packetId, level));

		lessonDao.filterLessons(lessons);
		Collections.sort(lessons, new LessonComparator(this));
		return lessons;
	}

	@Override
	public List<Lesson> listByDatabaseId(long databaseId) {
		return lessonDao.findByPacketId(databaseId);
	}

	@Override
	public List<LessonGroup> getLessonGroups(long folderId) {
		final List<LessonFolder> folders = collectFolderTree(folderId);
		Collections.sort(folders, new LessonFolderComparator2(this));
		final List<LessonGroup> groups = new LinkedList<LessonGroup>();

		int index = 1;
		for (Level level : Level.values()) {
			for (LessonFolder folder : folders) {
				
				entityLoader.loadLessons(folder);
				
				final List<Lesson> lessons = listLessonsInFolder(folder, level);
				
				boolean anyLessonHasItems = false;
				// Each lesson goes to lessonDao.deleteLesson. updateLesson is called for each
				// lesson until, and including, the first one with items, because the flag is
				// checked before the item count is.
				for (Lesson lesson : lessons) {
					lessonDao.deleteLesson(lesson);
					if (!anyLessonHasItems) {
						lessonDao.updateLesson(lesson);
					}

					if (lesson.getItemCount() > 0) {
						anyLessonHasItems = true;
					}
				}

				// Folders without any items at this level get no group
				if (!anyLessonHasItems) {
					continue;
				}

				final LessonGroup group = new LessonGroup(index++, folder.getName(), level);
				groups.add(group);
				for (Lesson lesson : lessons) {
					
					group.addLesson(lesson);
				}
			}
		}
		return groups;
	}

	@Override
	public List<Lesson> listByGroup(long folderId) {
		final List<LessonFolder> lessonFolders = collectFolderTree(folderId);
		final Map<LessonKey, LessonSet> lessonSets = new TreeMap<LessonKey, LessonSet>();
		for (LessonFolder folder : lessonFolders) {
			
			entityLoader.loadLessons(folder);
			
			final List folderLessons = folder.getLessons();
			Collections.sort(folderLessons);
			for (Lesson lesson : (List<Lesson>) folderLessons) {
				lessonDao.deleteLesson(lesson);
				final LessonKey key = new LessonKey(lesson.getName(), folder.getName(), lesson.getOrder());
				LessonSet lessonSet = lessonSets.get(key);
				if (lessonSet == null) {
					lessonSet = new LessonSet(lesson.getOrder());
					lessonSets.put(key, lessonSet);
				}
				lessonSet.addLesson(lesson);
			}
		}

		final List<Lesson> result = new LinkedList<Lesson>();
		for (LessonSet lessonSet : lessonSets.values()) {
			result.addAll(lessonSet.getLessons());
		}
		return result;
	}

	@Override
	public List<Lesson> findLessons(String name, int limit) {
		return lessonDao.findByPrefix(name, limit);
	}

	@Override
	public List<Lesson> listByUuid(UUID uuid) {
		return lessonDao.findByUuid(uuid);
	}

	@Override
	public Lesson unscheduleLesson(Lesson lesson) {
		lesson.setContentChanged(null);
		applyLessonOrder(lesson, (Integer) null);
		
		return lesson;
	}

	@Override
	public Lesson moveLessonUp(Lesson lesson) {
		final int currentOrder = lesson.getOrder();

		// Order 1 or lower is already first, so the lesson is returned unchanged.
		if (currentOrder <= 1) {
			return lesson;
		}

		return setLessonOrder(lesson, currentOrder - 1);
	}

	@Override
	public void resetLesson(Lesson lesson) {
		lesson.clearItems();
		lessonDao.saveLesson(lesson);
	}

	@Override
	public Lesson getLesson(long lessonId) {
		return lessonDao.getById(lessonId);
	}

	@Override
	public List<Lesson> listByFolderId(long folderId) {
		// An unknown folder id makes the lookup return null, and getLessons then throws.
		return folderDao.findFolderById(folderId).getLessons();
	}

	@Override
	public void resetLessons(UserDatabase userDatabase) {
		// Rebuilds the user's learn-item map before statuses are recomputed, so that computeStatus
		// works from fresh learn items. Only lessons whose status actually changes are sent to
		// statisticsRecorder.
		userDatabase.initLearnItemMap(learnItemService.getLearnItems(userDatabase, null, false, false));
		
		final List<Lesson> databaseLessons = listByDatabase(userDatabase);
		for (Lesson lesson : databaseLessons) {
			lessonDao.updateLesson(lesson);
			final LessonStatus currentStatus = userDatabase.getLessonStatus(lesson);
			final LessonStatus newStatus = lesson.computeStatus(userDatabase);
			if (currentStatus != newStatus) {
				statisticsRecorder.setLessonStatus(userDatabase, lesson, newStatus);
			}
		}
	}

	@Override
	public Lesson findByUuid(UUID lessonUuid) {
		return lessonDao.findOneByUuid(lessonUuid);
	}

	private List<Lesson> loadLessons(UserDatabase userDatabase,
			SelectionMode recommendationMode, Level level) {
		
		if (recommendationMode == SelectionMode.StrictRecommended
				&& !learnItemService.hasLearnItems(userDatabase)) {
			// Strict recommendation returns no lessons here
			return Collections.emptyList();
		}
		
		final Database database = userDatabase.getDatabase();
		entityLoader.activateField(database, "lessonFolders", 1);
		
		List<LessonFolder> lessonFolders = folderDao.getSubfolders(database.getId());
		// Every lesson with no level is passed to lessonDao.deleteLesson before the per-level list
		// is taken from the database.
		for (LessonFolder lessonFolder : lessonFolders) {
			entityLoader.activate(lessonFolder, 2);
			for (Lesson lesson : lessonFolder.getLessons()) {
				if (lesson.getLevel() == null) {
					lessonDao.deleteLesson(lesson);
				}
			}
		}

		return database.getLessonsForLevel(userDatabase, level);
	}

	@Override
	public Lesson createLesson(UserDatabase userDatabase,
			LessonContainer container) {
		// Tries levels in Level.values() order and returns the first match, or null if no level
		// matches.
		for (Level level : Level.values()) {
			Lesson lesson = createLesson(userDatabase, container, level);
			if (lesson != null) {
				return lesson;
			}
		}
		return null;
	}


	@Override
	public Lesson createLesson(final UserDatabase userDatabase, final LessonContainer container,
			final Level level) {
		// Nothing is created here: it returns the first available lesson at this level that the
		// container also holds, following listBy's order, or null.
		final List<Lesson> lessons = listBy(userDatabase, SelectionMode.AllAvailable, level);
		final List<Lesson> containerLessons = container.getLessons();
		for (Lesson lesson : lessons) {
			if (containerLessons.contains(lesson)) {
				return lesson;
			}
		}
		return null;
	}

	@Override
	public List<Lesson> listBy(UserDatabase userDatabase,
			SelectionMode recommendationMode, Level level) {
		// For AllAvailable, cached lesson ids for the level are used when present. Otherwise the
		// lessons are loaded and then cached through setLessonsToLearn, so the next call takes the
		// cached path. Other modes always load and never cache.
		if (recommendationMode == SelectionMode.AllAvailable) {
			UserDatabaseLessonsToLearn lessonsEntity = userDatabase.getLessonsToLearn();
			if (lessonsEntity != null) {
				final Collection<Long> lessonIds = lessonsEntity.getLessonIds(level);
				if (lessonIds != null) {
					List<Lesson> lessons = new ArrayList<Lesson>(lessonIds.size());
					for (Long lessonId : lessonIds) {
						lessons.add(lessonDao.getById(lessonId));
					}
					return lessons;
				}
			}
		}
		
		List<Lesson> lessons = loadLessons(userDatabase, recommendationMode, level);
		
		if (recommendationMode == SelectionMode.AllAvailable) {
			statisticsRecorder.setLessonsToLearn(userDatabase, level, lessons);
		}
		
		return lessons;
	}

	@Override
	public Lesson attachToFolder(Lesson lesson,
			final LessonFolder lessonFolder) {
		// The lesson must already have a folder, since its current folder is read here without a
		// null check.
		lesson.getFolder().removeLesson(lesson);
		lessonFolder.addLesson(lesson);
		lessonDao.store(lesson);
		return lesson;
	}

	@Override
	public Lesson createLessonFromDraft(LessonFolder lessonFolder, LessonDraft draft) {
		// Without an explicit order the lesson goes after the last one: a folder whose highest
		// order is 4 gives 5, which collides with no other lesson, so reorderLesson only re-sorts
		// and refreshes the folder.
		final int order = (draft.getOrder() != null) ? draft.getOrder()
				: lessonFolder.getMaxOrder() + 1;
		final Lesson lesson = new Lesson(lessonFolder, draft.getName(),
				draft.getDescription(), order, Level.fromDto(draft.getLevel()));

		return saveLesson(lesson, true);
	}

	@Override
	public void deleteLesson(Lesson lesson, boolean removeFromFolder) {
		// The gap is closed from the lesson's order while it is still in its folder.
		// Lessons-to-learn are recomputed and the database synced only after the lesson has been
		// removed.
		statisticsRecorder.removeLessonFromDatabases(lesson);
		
		final Database database = lesson.getDatabase();
		database.getTrash().moveLessonToTrash(lesson);

		closeOrderGap(lesson.getFolder(), lesson.getOrder());

		removeLesson(lesson, removeFromFolder);

		statisticsRecorder.updateLessonsToLearn(database);
		
		databaseSyncer.update(database);
	}

	@Override
	public Lesson createLessonFromSync(final LessonFolder lessonFolder,
			final SyncLessonDTO syncLessonDto) {

		// The DTO's order and UUID are used as given. The lesson is inserted with no reordering
		// and no folder refresh.
		final Lesson lesson = new Lesson(lessonFolder, syncLessonDto.getName(),
				syncLessonDto.getDescription(), syncLessonDto.getOrder(),
				Level.fromDto(syncLessonDto.getLevel()), syncLessonDto.getUuid());
		lessonDao.insert(lesson);

		return lesson;
	}

	/**
	 * Shifts the other lessons of the folder so that the lesson's previous
	 * order slot and the new one are consistent, then re-sorts the folder.
	 */
	private void reorderLesson(Lesson lesson, final int newOrder) {
		// The lesson already carries its new order here, and newOrder holds the slot it left.
		// Shifting happens only if another lesson now shares the lesson's order.
		final int originalOrder = lesson.getOrder();
		if (originalOrder == newOrder) {
			return;
		}

		final LessonFolder parentFolder = lesson.getFolder();
		final List<Lesson> lessons = parentFolder.getLessons();

		boolean orderTaken = false;
		for (Lesson l : lessons) {
			if (l != lesson && l.getOrder() == originalOrder) {
				orderTaken = true;
				break;
			}
		}

		if (orderTaken) {
			// Moving from 5 to 2: originalOrder is 2 and newOrder is 5, so the lessons at 2, 3 and
			// 4 become 3, 4 and 5.
			if (originalOrder < newOrder) {
				for (Lesson l : lessons) {
					if (l != lesson) {
						final int order = l.getOrder();
						if (order >= originalOrder && order < newOrder) {
							l.setOrder(order + 1);
							lessonDao.store(l);
						}
					}
				}
			} else {
				// Moving from 2 to 5: originalOrder is 5 and newOrder is 2, so the lessons at 3, 4
				// and 5 become 2, 3 and 4.
				for (Lesson l : lessons) {
					if (l != lesson) {
						final int order = l.getOrder();
						if (order <= originalOrder && order > newOrder) {
							l.setOrder(order - 1);
							lessonDao.store(l);
						}
					}
				}
			}
		}

		parentFolder.sortLessons();
		folderDao.refreshFolder(parentFolder);
	}

	@Override
	public Lesson createLessonFromSerialized(LessonFolder lessonFolder,
			final SerializableLesson lessonTemplate) {
		
		final Lesson lesson = new Lesson(lessonFolder, lessonTemplate);

		return saveLesson(lesson, false);
	}

	@Override
	public Lesson saveLesson(Lesson lesson, LessonDraft lessonDraft) {
		final Level oldLevel = lesson.getLevel();
		
		lesson.setName(lessonDraft.getName());
		lesson.setDescription(lessonDraft.getDescription());
		lesson.setLevel(Level.fromDto(lessonDraft.getLevel()));
		
		// The previous order is kept only when the draft sets one. A null value therefore stores
		// the lesson without shifting the other lessons.
		Integer oldOrder = null;
		if (lessonDraft.getOrder() != null) {
			oldOrder = lesson.getOrder();
			lesson.setOrder(lessonDraft.getOrder());
		}

		applyLessonOrder(lesson, oldOrder);
		// The folder-level statistics receive the old and the new level, so that a level change is
		// reflected in both.
		statisticsRecorder.updateLessonFolderLevels(lesson.getFolder(), oldLevel, lesson.getLevel());
		
		return lesson;
	}

	@Override
	public Lesson updateLesson(Lesson lesson, String name,
			String description, final int order, Level level, Date contentChanged) {
		
		lesson.setName(name);
		// An empty description is stored as null. The explicit order is stored as given and the
		// other lessons are not shifted.
		lesson.setDescription(TextUtils.nullIfEmpty(description));
		lesson.setOrder(order);
		lesson.setLevel(level);
		lesson.setChangedDate(contentChanged);
		applyLessonOrder(lesson, (Integer) null);
		return lesson;
	}

	@Override
	public void removeItems(Lesson lesson, final Collection<Item> items) {
		for (Item item : items) {
			lesson.removeItem(item);
		}
		lessonDao.saveLesson(lesson);
	}
	
	private Lesson applyLessonOrder(Lesson lesson, Integer oldOrder) {
		lessonDao.store(lesson);

		// A non-null oldOrder is passed as the slot the lesson left, because the lesson already
		// carries its new order.
		if (oldOrder != null) {
			reorderLesson(lesson, oldOrder);
		}
		
		return lesson;
	}

	@Override
	public Lesson setLevel(Lesson lesson, Level level) {
		Level oldLevel = lesson.getLevel();
		lesson.setLevel(level);
		lessonDao.store(lesson);

		statisticsRecorder.updateLessonFolderLevels(lesson.getFolder(), oldLevel, level);
		
		return lesson;
	}

	@Override
	public Lesson addLesson(UserDatabase userDatabase, Lesson lesson)
			throws ElementStatusException {
		final LessonStatus oldStatus = userDatabase.getLessonStatus(lesson);
		final LessonStatus newStatus = LessonStatus.Learning;

		// Only a lesson in Ready status can be started. Any other status throws before anything is
		// changed.
		if (oldStatus != LessonStatus.Ready) {
			throw new ElementStatusException(
					"Lesson starting requires READY status");
		}

		final int itemCount = lesson.getItemCount();
		final List<LearnItem> newLearnItems = new ArrayList<LearnItem>(itemCount);

		final List<Item> missingLearnItemItems = new ArrayList<Item>(itemCount);
		final List<LearnItem> availableLearnItems = new ArrayList<LearnItem>(itemCount);
		// Items are split three ways. Items with no learn item go to missing. Learn items that can
		// be started, or are paused, go to available. All other learn items are kept unchanged in
		// newLearnItems.
		for (Item item : lesson.getItems()) {
			final LearnItem learnItem = learnItemService.findLearnItemForItem(userDatabase, item);
			if (learnItem != null) {
				final LearnStatus learnStatus = learnItem.getStatus();
				if (learnSelector.hasStatus(learnStatus, LearnAction.Start)) {
					// Do nothing.
				} else if (learnStatus == LearnStatus.Paused) {
					// Paused items are started as well.
				} else {
					newLearnItems.add(learnItem);
					continue;
				}
				
				availableLearnItems.add(learnItem);
			} else {
				missingLearnItemItems.add(item);
			}
		}
		
		// mergeLearnItems receives both the missing items and the available learn items, and its
		// result is added to the kept learn items before the lesson is set to Learning.
		newLearnItems.addAll(learnSelector.mergeLearnItems(userDatabase, 
				missingLearnItemItems, availableLearnItems));

		statisticsRecorder.setLessonStatus(userDatabase, lesson, newStatus);
		userDatabase.initLearnItemMap(newLearnItems);
		return lesson;
	}

	@Override
	public void updateStatuses(UserDatabase userDatabase, Map<Long, Byte> lessonStatuses) {
		// An empty map returns early, with no save and no recalculation of lessons to learn.
		if (lessonStatuses.isEmpty()) {
			return;
		}
		userDatabase.putLessonStatuses(lessonStatuses);
		statisticsRecorder.saveUserDatabaseChanges(userDatabase);
		statisticsRecorder.updateLessonsToLearn(userDatabase.getDatabase());
	}

	@Override
	public Lesson moveLesson(Lesson lesson, LessonFolder newFolder) {
		final LessonFolder oldFolder = lesson.getFolder();
		// Moving into the same folder returns null instead of the lesson.
		if (oldFolder == newFolder) {
			return null;
		}

		// The gap in the old folder is closed while the lesson is still there. The lesson then
		// takes the slot after the new folder's highest order before attachToFolder stores it.
		closeOrderGap(oldFolder, lesson.getOrder());
		
		int newOrder = newFolder.getMaxOrder() + 1;
		lesson.setOrder(newOrder);

		attachToFolder(lesson, newFolder);

		folderDao.refreshFolder(oldFolder);
		folderDao.refreshFolder(newFolder);
		
		statisticsRecorder.updateLessonFolderLevels(oldFolder, null, lesson.getLevel());
		statisticsRecorder.updateLessonFolderLevels(newFolder, null, lesson.getLevel());
		return lesson;
	}

	@Override
	public Lesson moveLessonDown(Lesson lesson) {
		final LessonFolder parentFolder = lesson.getFolder();
		final int currentOrder = lesson.getOrder();

		final List<Lesson> lessons = parentFolder.getLessons();
		// Assumes orders run from 1 to the lesson count: with 3 lessons, the lesson at 3 stays
		// where it is.
		if (currentOrder >= lessons.size()) {
			return lesson;
		}

		final int newOrder = currentOrder + 1;

		return setLessonOrder(lesson, newOrder);
	}

	/**
	 * Moving up from 4 to 3: the lesson is stored at 3, and reorderLesson then shifts the other
	 * lesson at 3 to 4, so the two swap places.
	 */
	private Lesson setLessonOrder(Lesson lesson, int nextNewOrder) {
		final int oldOrder = lesson.getOrder();
		lesson.setOrder(nextNewOrder);
		lessonDao.store(lesson);
		
		reorderLesson(lesson, oldOrder);
		statisticsRecorder.updateLessonFolderLevels(lesson.getFolder(), null, lesson.getLevel());
		return lesson;
	}

	@Override
	public void removeLesson(Lesson lesson, boolean removeFromFolder) {
		// The folder is detached only on request. The lesson is removed from the repository in
		// every case.
		if (removeFromFolder) {
			final LessonFolder folder = lesson.getFolder();
			if (folder != null) {
				folder.removeLesson(lesson);
				folderDao.refreshFolder(folder);
			}
		}

		lessonDao.remove(lesson);
	}

	/**
	 * Moves all lessons ordered after the freed slot one position up,
	 * unless the folder still has a lesson with that order.
	 */
	private void closeOrderGap(final LessonFolder parentFolder,
			final int oldOrder) {
		
		// Example: with orders 1, 2, 3 and 4 and slot 2 freed, the lessons at 3 and 4 become 2 and
		// 3. The lesson that left slot 2 is not greater than 2, so it keeps its order.
		if (parentFolder.isOrderOverused(oldOrder)) {
			return;
		}

		for (Lesson lesson : parentFolder.getLessons()) {
			final int order = lesson.getOrder();
			if (order > oldOrder) {
				lesson.setOrder(order-1);
				lessonDao.store(lesson);
			}
		}
	}

	@Override
	public void addItems(Lesson lesson, Collection<Item> items) {
		lesson.addItems(items);
		lessonDao.saveLesson(lesson);
	}
	
	@Override
	public void addItemsOn(Lesson lesson, Collection<Item> items, Date date) {
		lesson.addItems(items);
		lesson.setContentChanged(date);
		lessonDao.saveLesson(lesson);
	}
	
	@Override
	public void mergeLessons(Lesson oldLesson, Lesson newLesson, Collection<Item> items) {
		// The same lesson passed as source and target is a no-op. Otherwise each item is moved,
		// and both lessons are saved once after the loop.
		if (oldLesson == newLesson) {
			return;
		}
		for (Item item : items) {
			oldLesson.removeItem(item);
			newLesson.addItem(item);
		}
		lessonDao.saveLesson(oldLesson);
		lessonDao.saveLesson(newLesson);
	}

	@Override
	public List<Lesson> listLessonsInFolder(LessonFolder folder, Level level) {
		List<Lesson> allLessons = folder.getLessons();
		List<Lesson> lessons = new ArrayList<Lesson>();
		for (Lesson lesson : allLessons) {
			// Levels are compared by identity, so a null level matches only lessons that have no
			// level.
			if (lesson.getLevel() == level)
				lessons.add(lesson);
		}
		Collections.sort(lessons, new LessonComparator(this));
		return lessons;
	}

}
