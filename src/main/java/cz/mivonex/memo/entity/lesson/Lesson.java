/*
 * Represents a lesson inside a lesson folder: name, description, order, level code, UUID,
 * timestamps and a lazily created set of items. Constructors register the new lesson with its
 * folder through addLesson. Mutators touch changed when a descriptive field changes, or
 * contentChanged when the item set changes. The toDto methods build Lesson2 records, optionally
 * with the folder, its sibling lessons and item records, and the list variant converts shared
 * folders and items only once. computeStatus derives a LessonStatus from the learn status of each
 * item in a given user database.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.LearningStatus;
import cz.mivonex.memo.TitledElement;
import cz.mivonex.memo.ItemRecord;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.Lesson2;
import cz.mivonex.memo.LessonFolder2;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.SerializableLesson;
import cz.mivonex.memo.ObjectComparisons;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class Lesson implements Identifiable, Entity, LessonElement, Comparable<Lesson> {

	/**
	 * Assigned in this class only by setFolder; the constructors do not set it themselves but hand
	 * the lesson to addLesson.
	 */
	public LessonFolder folder;

	public UUID uuid;

	public String name;

	public String description;

	public int order;

	/**
	 * Code of the Level; getLevel decodes it and returns null when it is null.
	 */
	public Character levelCode;

	public Date created;

	public Date changed;

	public Date loaded;

	public Date contentChanged;

	/**
	 * Null until the first item is added; getItems and getItemCount treat null as empty.
	 */
	public Set<Item> items;

	@PrimaryKey
	public long id;

	// ///////Constructors//////////

	public Lesson(LessonFolder folder, String name, String description, int order, Level level) {
		// A new lesson gets a random UUID and a creation time of now, with loaded left null.
		this(folder, name, description, order, level, UUID.randomUUID(), new Date(), null);
	}

	public Lesson(LessonFolder lessonFolder, SerializableLesson source) {
		// Unlike the main constructor, this one makes no null checks; source.getLevel() must be
		// non-null because its code is read.
		this.uuid = source.getUuid();
		this.name = TextUtils.nullIfEmpty(source.getName());
		this.description = TextUtils.nullIfEmpty(source.getDescription());
		this.order = source.getOrder();
		this.levelCode = source.getLevel().getCode();
		this.created = source.getCreated();
		this.changed = source.getChanged();
		this.loaded = source.getLoaded();
		this.contentChanged = source.getContentChanged();
		// Runs only after every field is filled, so the folder receives a complete lesson.
		lessonFolder.addLesson(this);
	}

	public Lesson(LessonFolder folder, String name, String description, int order, Level level, UUID uuid) {
		// For a known UUID, created stays null and loaded is set to now, which getCreatedOrLoaded
		// falls back to.
		this(folder, name, description, order, level, uuid, null, new Date());

	}

	public Lesson(LessonFolder folder, String name, String description, int order, Level level, UUID uuid, Date created,
			Date loaded) {
		// level must also be non-null, since its code is read directly.
		Preconditions2.checkNotNull(folder);
		Preconditions2.checkNotNull(uuid);

		this.uuid = uuid;
		this.name = TextUtils.nullIfEmpty(name);
		this.description = TextUtils.nullIfEmpty(description);
		this.order = order;
		this.levelCode = level.getCode();
		this.created = created;
		this.loaded = loaded;
		folder.addLesson(this);
	}

	public Lesson() {
	}

	// ///////Public Methods//////////

	public void addItems(Collection<Item> newItems) {
		if (this.items == null)
			this.items = new HashSet<>(newItems.size());
		// contentChanged is touched only when at least one item was new to the set.
		if (this.items.addAll(newItems))
			touchContentChanged();
	}

	public void addItem(Item newItem) {
		if (this.items == null)
			this.items = new HashSet<>();
		if (this.items.add(newItem))
			touchContentChanged();
	}

	/**
	 * Shallow record
	 */
	public Lesson2 toDto() {
		return toDtoFlags(false, false, false);
	}

	public Lesson2 toDtoFlags(boolean withFolder, boolean withFolderLessons, boolean withItems) {
		return toDtoDetailed(null, withFolder, withFolderLessons, withItems);
	}

	public Lesson2 toDtoDetailed(UserDatabase userDatabase, boolean withFolder, boolean withFolderLessons,
			boolean withItems) {
		// The learning status is included only when a user database is given.
		LearningStatus lessonStatus = userDatabase != null ? userDatabase.getLessonStatus(this).toApiStatus()
				: null;
		LevelDTO levelDto_ = getLevel() != null ? getLevel().toDto() : null;
		Lesson2 result = new Lesson2(id, uuid, name, description, order, lessonStatus, levelDto_, created, loaded);
		if (withFolder) {
			LessonFolder2 folderRecord = folder.toShallowRecord();
			folderRecord.allocateLessons(folder.getLessonCount());
			// Has effect only when withFolder is true; otherwise the folder record lists just this
			// lesson.
			if (withFolderLessons) {
				for (Lesson lesson : folder.getLessons()) {
					// The lesson being converted reuses result, so the folder record holds the
					// same object as the returned DTO, while siblings get shallow records.
					if (lesson != this)
						folderRecord.addLesson(lesson.toDto());
					else
						folderRecord.addLesson(result);
				}
			} else
				folderRecord.addLesson(result);
		}
		// Item records are built with this user database, which may be null, and only main
		// questions are activated.
		if (withItems)
			result.setItems(new HashSet<ItemRecord>((List<ItemRecord>) Element.createRecords(getItems(), userDatabase, false,
					QuestionTemplate.Activation.ONLY_MAIN_QUESTION)));
		return result;
	}

	public static List<Lesson2> toDtoList(Collection<Lesson> lessons, boolean withFolder, boolean withItems

	) {
		return toDtoListDetailed(lessons, null, withFolder, withItems);
	}

	public static List<Lesson2> toDtoListDetailed(final Collection<Lesson> lessons, UserDatabase userDatabase,
			boolean includeFolder, boolean includeItems) {
		// A null collection yields an empty immutable list.
		if (lessons == null)
			return Collections.emptyList();

		List<Lesson2> result = new ArrayList<>(lessons.size());

		// lesson id -> lesson DTO
		Map<Long, Lesson2> resultIndexById = new HashMap<>();

		// Folders and items are gathered into sets, so each shared one is converted only once even
		// when several lessons use it.
		Set<LessonFolder> dependentFolders = new HashSet<>();
		Set<Item> dependentItems = new HashSet<>();
		for (Lesson lesson : lessons) {
			Lesson2 result_ = lesson.toDtoDetailed(userDatabase, false, false, false);
			resultIndexById.put(lesson.getId(), result_);
			dependentFolders.add(lesson.getFolder());
			dependentItems.addAll(lesson.getItems());
			result.add(result_);
			// Reserves room for the items, which setItems fills further below.
			if (includeItems)
				result_.initItems(lesson.getItemCount());
		}

		if (includeFolder) {
			Map<Long, LessonFolder2> folderIndex = new HashMap<>();
			// Folder records are indexed by id so that each lesson's DTO can be attached to its
			// own folder.
			List<LessonFolder2> folderDtos = LessonFolder.toRecords(dependentFolders, true);
			for (LessonFolder2 folderDto : folderDtos) {
				folderIndex.put(folderDto.getId(), folderDto);
			}

			for (Lesson lesson : lessons) {
				Lesson2 lessonDTO = resultIndexById.get(lesson.getId());
				LessonFolder2 folderDTO = folderIndex.get(lesson.getFolder().getId());
				folderDTO.addLesson(lessonDTO);
			}

		}

		if (includeItems) {
			Map<Long, ItemRecord> itemIndex = new HashMap<>();
			// One record per distinct item, so lessons sharing an item receive the same ItemRecord
			// instance.
			for (TitledElement element : Element.createRecords(dependentItems))
				itemIndex.put(element.getId(), (ItemRecord) element);
			for (Lesson lesson : lessons) {
				Lesson2 lessonDTO = resultIndexById.get(lesson.getId());
				Set<ItemRecord> items = new HashSet<>(lesson.getItems().size());
				for (Item item : lesson.getItems()) {
					items.add(itemIndex.get(item.getId()));
				}
				lessonDTO.setItems(items);
			}
		}

		return result;
	}

	/**
	 * Shows can be user learn now ({@link LessonStatus#Ready}), or not - when
	 * (partially) learned already ({@link LessonStatus#Learning}) or when the
	 * content is still being created ({@link LessonStatus#Creating}).
	 */
	public LessonStatus computeStatus(UserDatabase userDatabase) {
		LessonStatus lessonStatus;
		// Example: three items with statuses Learned, Paused and Learning give Ready, and the loop
		// stops at the second. If no item is Suspended or Paused, the result stays Learning.
		if (getItemCount() == 0) {
			lessonStatus = LessonStatus.Creating;
		} else {
			lessonStatus = LessonStatus.Learning;
			for (Item item : getItems()) {
				LearnStatus itemLearnStatus = userDatabase.getLearnStatus(item);
				if (itemLearnStatus == LearnStatus.Suspended || itemLearnStatus == LearnStatus.Paused) {
					lessonStatus = LessonStatus.Ready;
					break;
				}
			}
		}
		return lessonStatus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Lesson other = (Lesson) obj;
		// Equality and hashCode use only id, so two lessons that both still have id 0 compare
		// equal.
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return String.format("%d: %s", id, getNumberedName());
	}

	@Override
	public int compareTo(Lesson o) {
		// Example: order 3 against order 5 gives -2, which sorts lower orders first.
		return order - o.order;
	}

	/**
	 * @return a sorted copy of the items, or an empty list when there are none
	 */
	public List<Item> getSortedItems() {
		if (this.items != null) {
			// Sorts a copy and leaves the set itself untouched.
			List<Item> result = new ArrayList<Item>(this.items);
			Collections.sort(result);
			return result;
		} else
			return Collections.emptyList();
	}

	// ///////Getters/Setters//////////

	public long getId() {
		return id;
	}

	@Override
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	/**
	 * @return Ordering attribute within {@link #folder}
	 */
	public int getOrder() {
		return this.order;
	}

	/**
	 * @see #levelCode
	 */
	public Level getLevel() {
		return levelCode != null ? Level.fromCode(levelCode) : null;
	}

	/**
	 * @return the items, or an empty set when there are none
	 * @see #items
	 */
	public Set<Item> getItems() {
		// Returns the backing set when present, so items changed through it do not touch
		// contentChanged.
		return this.items != null ? items : Collections.<Item> emptySet();
	}

	/**
	 * @return 0 when null
	 */
	public int getItemCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public LessonFolder getFolder() {
		return this.folder;
	}

	public LessonFolderContainer getParent() {
		return getFolder();
	}

	@Override
	public Date getCreated() {
		return this.created;
	}

	@Override
	public Date getChanged() {
		return this.changed;
	}

	private void setChanged() {
		setChangedDate(new Date());
	}

	public void setChangedDate(Date date) {
		this.changed = date;
	}

	/** Lesson content has been changed, remove, add */
	public void setContentChanged(Date contentChanged) {
		this.contentChanged = contentChanged;
	}

	/** Lesson content changed, remove, add */
	@Override
	public Date getContentChanged() {
		return this.contentChanged;
	}

	/**
	 * Lesson content changed, remove, add
	 */
	private void touchContentChanged() {
		setContentChanged(new Date());
	}

	@Override
	public Date getLoaded() {
		return this.loaded;
	}

	public boolean hasCreated() {
		return this.created != null;
	}

	/**
	 * @return {@link #created} if present or {@link #loaded}
	 */
	public Date getCreatedOrLoaded() {
		// Lessons with a creation time report it; lessons made with a given UUID report their load
		// time instead.
		return this.created != null ? this.created : this.loaded;
	}

	public void setLevel(Level difficultyMultiplier) {
		// Marks the lesson changed even when the level is the same, unlike setName, setDescription
		// and setOrder.
		this.levelCode = difficultyMultiplier.getCode();
		setChanged();
	}

	public void setName(String name) {
		// Normalised by TextUtils.nullIfEmpty before comparing, so changed moves only when the
		// normalised value differs.
		name = TextUtils.nullIfEmpty(name);
		if (!TextUtils.equalsSafe(name, this.name)) {
			this.name = name;
			setChanged();
		}
	}

	public void setDescription(String description) {
		description = TextUtils.nullIfEmpty(description);
		if (!TextUtils.equalsSafe(description, this.description)) {
			this.description = description;
			setChanged();
		}
	}

	/**
	 * @see #order
	 */
	public void setOrder(int order) {
		if (order != this.order) {
			this.order = order;
			setChanged();
		}
	}

	public void setFolder(LessonFolder folder) {
		// Does not mark the lesson changed.
		this.folder = folder;
	}

	public void clearItems() {
		// contentChanged is touched whenever a set exists, even if it was already empty.
		if (this.items != null) {
			this.items.clear();
			touchContentChanged();
		}

	}

	public String getNumberedName() {
		// Example: order 7 and name Verbs give "007 - Verbs"; with no name, just "007".
		return name != null ? String.format("%03d - %s", order, name) : String.format("%03d", order);
	}

	public boolean containsItem(Item itemEntity) {
		boolean result = false;

		if (items != null) {
			for (Item item : items)
				if (item.equals(itemEntity)) {
					result = true;
					break;
				}
		}

		return result;
	}

	public void removeItem(Item itemEntity) {
		if (items != null) {
			// Rebuilds the set from a copy without the matching items; contentChanged is touched
			// even when nothing matched.
			Set<Item> items_ = new HashSet<Item>(items);
			items.clear();
			for (Item item : items_)
				if (!item.equals(itemEntity))
					items.add(item);
			touchContentChanged();
		}
	}

	public Item findItemByTitle(String title) {
		if (items != null) {
			// When several items share the title, which one is returned depends on the set's
			// iteration order.
			for (Item item : items)
				if (item.getTitle().equals(title))
					return item;
		}
		return null;
	}

	public boolean matchesDto(SyncLessonDTO syncLessonDTO) {
		// Compares order, level, name and description only; uuid, dates and items are not checked.
		return order == syncLessonDTO.getOrder() && ObjectComparisons.objectsEqual(getLevel(), Level.fromDto(syncLessonDTO.getLevel())) && TextUtils.equalsSafe(name, syncLessonDTO.getName()) && TextUtils.equalsSafe(description, syncLessonDTO.getDescription());
	}

	public Database getDatabase() {
		// Needs a folder, because the database is taken from it.
		return folder.getDatabase();
	}

}
