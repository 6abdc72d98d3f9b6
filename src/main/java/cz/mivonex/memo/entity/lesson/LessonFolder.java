/*
 * Models a folder in a tree of lesson folders rooted at a database. Each folder holds child
 * folders and lessons, and addFolder, removeFolder and setParent keep its parent and database
 * links in step. It stamps change dates when its name, description or lesson list changes. Read
 * methods treat a null child list as empty, so the lists are created only on first add. toRecord,
 * toShallowRecord and toRecords turn folders into LessonFolder2 records, optionally linked to
 * parent records or filled with child records.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ContainerData;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.ExportLessonFolder;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.LessonFolder2;
import cz.mivonex.memo.Lesson2;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.server.dto.sync.SyncLessonFolderDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class LessonFolder implements Identifiable, Entity, LessonElement, LessonFolderContainer, LessonContainer, Comparable<LessonFolder> {

	/**
	 * Zero until the folder is stored; equals and hashCode depend on this value alone.
	 */
	@PrimaryKey
	public long id;

	/**
	 * Derived from the parent in setParent rather than set directly by the constructors.
	 */
	public Database database;
	public LessonFolderContainer parent;

	public UUID uuid;
	public String name;
	public String description;
	public Date created;
	/**
	 * Set to now by setName and setDescription, but only when the value actually changes.
	 */
	public Date changed;
	public Date loaded;
	/**
	 * Set to now whenever a lesson is really added or removed; changes to child folders do not
	 * touch it.
	 */
	public Date contentChanged;

	/**
	 * Both child lists stay null until the first add. Until then the getters return an immutable
	 * empty list, so children must be added through addFolder and addLesson.
	 */
	public List<LessonFolder> lessonFolders;
	public List<Lesson> lessons;

	public LessonFolder() {
	}

	/**
	 * Constructor for new entities.
	 */
	public LessonFolder(LessonFolderContainer parent, String name, String description) {
		// New folder: created is now and loaded stays null.
		this(parent, name, description, UUID.randomUUID(), new Date(), null);
	}

	/**
	 * Constructor for Folder with existing UUID.
	 */
	public LessonFolder(LessonFolderContainer parent, String name, String description, UUID uuid) {
		// Folder known by an existing UUID: created stays null and loaded is now, which
		// getCreationDate falls back to.
		this(parent, name, description, uuid, null, new Date());
	}

	/**
	 * Creates a folder from the given source data and attaches it to the parent.
	 */
	public LessonFolder(LessonFolderContainer parent, ExportLessonFolder src) {
		// Copies the source values without the null and empty checks of the main constructor.
		// Attaching to the parent comes after the copies, and setParent then derives the database.
		uuid = src.getUuid();
		name = src.getName();
		description = src.getDescription();
		created = src.getCreated();
		changed = src.getChanged();
		loaded = src.getLoaded();
		contentChanged = src.getContentChanged();
		parent.addFolder(this);
	}

	public LessonFolder(LessonFolderContainer parent, String name, String description, UUID uuid, Date created, Date loaded) {
		super();
		Preconditions2.checkNotNull(parent);
		Preconditions2.checkNotNull(uuid);
		Preconditions2.checkNotEmpty(name);

		this.uuid = uuid;
		this.name = name;
		this.description = description;
		this.created = created;
		this.loaded = loaded;
		// addFolder calls setParent, which sets both parent and database, so the folder is already
		// in the parent's list when the constructor returns.
		parent.addFolder(this);
	}

	private void updateContentChanged() {
		setContentChanged(new Date());
	}

	private void setChanged() {
		setChangedDate(new Date());
	}

	@Override
	public List<Lesson> getLessons() {
		if (lessons != null) {
			return lessons;
		}
		return Collections.emptyList();
	}

	@Override
	public int getFolderCount() {
		if (lessonFolders != null) {
			return lessonFolders.size();
		}
		return 0;
	}

	public Date getCreationDate() {
		return created != null ? created : loaded;
	}


	/**
	 * @return Folders and lessons inside current folder
	 */
	public List<LessonElement> getChildren() {
		// Folders come before lessons. The result is a new list, so changing it leaves this
		// folder's children unchanged.
		List<LessonElement> result = new LinkedList<>();
		result.addAll(getLessonFolders());
		result.addAll(getLessons());
		return result;
	}

	/**
	 * @return Direct children folders of current folder.
	 */
	@Override
	public List<LessonFolder> getLessonFolders() {
		if (lessonFolders != null) {
			return lessonFolders;
		}
		return Collections.emptyList();
	}

	/**
	 * @return if folder has a creation date
	 */
	public boolean isCreated() {
		return created != null;
	}


	/**
	 * @return lesson that has given order or null if not found
	 */
	public Lesson getLessonByOrder(int order) {
		if (lessons != null) {
			for (Lesson lesson : lessons) {
				if (lesson.getOrder() == order) {
					return lesson;
				}
			}
		}
		return null;
	}


	@Override
	public void removeAllFolders() {
		if (lessonFolders != null) {
			// Iterates over a copy because removeFolder removes from lessonFolders, which would
			// break an iterator over the live list.
			for (LessonFolder f : new ArrayList<>(lessonFolders)) {
				removeFolder(f);
			}
		}
	}

	/**
	 * The counter is checked after each match, so true comes only once a third lesson with this
	 * order is found; two lessons sharing it give false.
	 */
	public boolean isOrderOverused(int order) {
		int i = 0;
		for (Lesson l : getLessons()) {
			if (l.getOrder() == order) {
				i++;
			}
			if (i > 2) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Date getCreated() {
		return created;
	}

	/**
	 * @return List of all child (descendant) folders in correct order for deletion (first child, then parent).
	 */
	public List<LessonFolder> getAllDescendantFolders() {
		// Post-order: each child's descendants come before the direct children. For A containing B
		// containing C, A's call yields [C, B]; A itself is never included.
		List<LessonFolder> result = new LinkedList<>();
		for (LessonFolder f : getLessonFolders()) {
			result.addAll(f.getAllDescendantFolders());
		}
		result.addAll(getLessonFolders());
		return result;
	}

	@Override
	public List<Item> getItemList() {
		List<Item> result = new LinkedList<>();
		if (lessons != null) {
			for (Lesson l : lessons) {
				result.addAll(l.getItems());
			}
		}
		return result;
	}

	public int getLessonCount() {
		if (lessons != null) {
			return lessons.size();
		}
		return 0;
	}

	public int getMaxOrder() {
		// Starts at 0, so an empty folder, or one whose orders are all negative, gives 0.
		int max = 0;
		for (Lesson lesson : getLessons()) {
			max = Math.max(max, lesson.getOrder());
		}
		return max;
	}

	public LessonFolder getRootFolder() {
		LessonFolder curr = this;
		// Climbs until the parent is not a folder (a database or null); a folder without a folder
		// parent is its own root.
		while (curr.getParent() instanceof LessonFolder) {
			curr = (LessonFolder) curr.getParent();
		}
		return curr;
	}


	/**
	 * @return sorted list of folder's lessons
	 */
	public List<Lesson> getSortedLessons() {
		if (lessons != null) {
			// Sorts a copy by Lesson's natural order and leaves the stored order intact, unlike
			// sortLessons, which sorts in place.
			ArrayList<Lesson> les = new ArrayList<>(lessons);
			Collections.sort(les);
			return les;
		} else {
			return Collections.emptyList();
		}
	}

	public Lesson getLessonByName(String name) {
		if (lessons != null) {
			for (Lesson l : lessons) {
				// Calls equals on the argument, so name must not be null.
				if (name.equals(l.getName())) {
					return l;
				}
			}
		}
		return null;
	}

	public boolean hasLessonFolders() {
		return lessonFolders != null && !lessonFolders.isEmpty();
	}

	@Override
	public void removeFolder(LessonFolder f) {
		if (lessonFolders != null) {
			// Clears f's parent, and with it its database, even when f was not in this list.
			lessonFolders.remove(f);
			f.setParent(null);
		}
	}

	/**
	 * Sort all lessons in the folder
	 */
	public void sortLessons() {
		if (lessons != null) {
			Collections.sort(lessons);
		}
	}

	public Lesson findReadyLesson(UserDatabase userDatabase, Level level) {
		if (lessons != null) {
			// Lessons are tried in sorted order, so the first match by Lesson's ordering wins.
			List<Lesson> ls = new ArrayList<>(lessons);
			Collections.sort(ls);
			for (Lesson l : ls) {
				if (userDatabase.getLessonStatus(l) == LessonStatus.Ready) {
					// A null level accepts any lesson, and a lesson with no level matches any
					// requested level.
					if (level == null || l.getLevel() == null || l.getLevel() == level) {
						return l;
					}
				}
			}
		}
		return null;
	}

	@Override
	public Date getChanged() {
		return changed;
	}

	@Override
	public void addFolder(LessonFolder f) {
		if (lessonFolders == null) {
			lessonFolders = new ArrayList<>(1);
		}
		lessonFolders.add(f);
		f.setParent(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (LessonFolder.class != obj.getClass()) {
			return false;
		}
		LessonFolder other = (LessonFolder) obj;
		// Two unsaved folders (id 0) are never equal, so before storage only the same instance
		// matches.
		return id == other.id && id != 0 && other.id != 0;
	}

	@Override
	public LessonFolder getFolderByName(String name) {
		if (lessonFolders != null) {
			for (LessonFolder f : lessonFolders) {
				// Calls equals on each child's name, so children are expected to have non-null
				// names.
				if (f.getName().equals(name)) {
					return f;
				}
			}
		}
		return null;
	}

	@Override
	public LessonFolder getFolderByUuid(UUID uuid) {
		if (lessonFolders != null) {
			for (LessonFolder f : lessonFolders) {
				if (f.getUuid().equals(uuid)) {
					return f;
				}
			}
		}
		return null;
	}

	@Override
	public Database getDatabase() {
		return database;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public LessonFolderContainer getParent() {
		return parent;
	}

	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its high and low halves; equals also compares
		// only id.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	/**
	 * Converts folder to record (data transfer object (DTO)).
	 *
	 * @param includeParents   Attach the record to a shallow record of the direct parent.
	 * @param includeChildrens Include child folders and lessons.
	 * @return folder converted to record
	 */
	public LessonFolder2 toRecord(boolean includeParents, boolean includeChildrens) {
		// Only created and loaded go into the record; changed and contentChanged are left out.
		LessonFolder2 record = new LessonFolder2(id, uuid, name, description, created, loaded);

		if (includeParents) {
			// Needs a non-null parent. The parent record is sized for all of the parent's folders
			// but receives only this record, and the method still returns this folder's own
			// record.
			ContainerData par = parent.toShallowRecord();
			par.allocateLessonFolders(parent.getFolderCount());
			par.addLessonFolder(record);
		}

		if (includeChildrens) {
			// Children become shallow records, so grandchildren are not included; a null child
			// list gives an empty list.
			List<LessonFolder2> folders = toRecords(lessonFolders, false);
			record.allocateLessonFolders(folders.size());
			for (LessonFolder2 child : folders) {
				record.addLessonFolder(child);
			}

			List<Lesson2> dtos = Lesson.toDtoList(lessons, false, false);
			record.allocateLessons(dtos.size());
			for (Lesson2 dto : dtos) {
				record.addLesson(dto);
			}
		}

		return record;
	}

	public boolean hasLessons() {
		return lessons != null && !lessons.isEmpty();
	}

	@Override
	public Date getLoaded() {
		return loaded;
	}

	public boolean containsAnyOf(Set<Lesson> lessons) {
		if (this.lessons != null) {
			for (Lesson l : this.lessons) {
				// A lesson counts as a match only if it is in the given set.
				if (lessons.contains(l)) {
					return true;
				}
			}
		}
		return false;
	}

	public void addLesson(Lesson lesson) {
		if (lessons == null) {
			lessons = new ArrayList<>(1);
		}
		lessons.add(lesson);
		// Sets the lesson's back-reference to this folder.
		lesson.setFolder(this);
		updateContentChanged();
	}

	public void removeLesson(Lesson lesson) {
		if (lessons != null) {
			// contentChanged moves only when the list really changes; a lesson not in the list is
			// left untouched.
			if (lessons.remove(lesson)) {
				lesson.setFolder(null);
				updateContentChanged();
			}
		}
	}

	public void setChangedDate(Date changed) {
		this.changed = changed;
	}

	@Override
	public Date getContentChanged() {
		return contentChanged;
	}

	public void setDescription(String description) {
		if (!TextUtils.equalsSafe(description, this.description)) {
			this.description = description;
			// changed is stamped only when the new description differs, so setting the same value
			// keeps the old date.
			setChanged();
		}
	}

	public void setName(String name) {
		if (!TextUtils.equalsSafe(name, this.name)) {
			this.name = name;
			setChanged();
		}
	}

	/**
	 * @return id and name of the folder.
	 */
	@Override
	public String toString() {
		// For example, id 7 and name Verbs give "7: Verbs".
		return String.format("%d: %s", id, name);
	}

	public void setContentChanged(Date contentChanged) {
		this.contentChanged = contentChanged;
	}

	public int countNodes() {
		// Counts every lesson and folder below this one but not the folder itself: two lessons
		// plus a subfolder holding three lessons gives 2 + 1 + 3 = 6.
		int result = getLessonCount() + getFolderCount();
		for (LessonFolder f : getLessonFolders()) {
			result += f.countNodes();
		}
		return result;
	}

	/**
	 * Returns one shallow record per input folder, in input order. With includeDeepCopy, each
	 * record is also added into a record of its parent, and so on up to the database. New shallow
	 * records are built for ancestors that are not in the input.
	 */
	public static List<LessonFolder2> toRecords(Collection<LessonFolder> folders, boolean includeDeepCopy) {
		if (folders == null) {
			return Collections.emptyList();
		}

		List<LessonFolder2> result = new ArrayList<>(folders.size());
		// Keyed by id; folder records and database records are kept in separate maps so their ids
		// cannot collide.
		Map<Long, ContainerData> parents = new HashMap<>();
		Map<Long, ContainerData> databaseRecords = new HashMap<>();

		for (LessonFolder f : folders) {
			LessonFolder2 record = f.toShallowRecord();
			// The map lets the upward walk below reuse the record of any input folder instead of
			// building a second one.
			parents.put(f.getId(), record);
			result.add(record);

			if (includeDeepCopy) {
				// Room is reserved for all of the folder's children, because the walk below adds
				// child records into these records.
				record.allocateLessonFolders(f.getFolderCount());
				record.allocateLessons(f.getLessonCount());
			}
		}

		if (includeDeepCopy) {
			Set<Long> handled = new HashSet<>();
			for (LessonFolderContainer f : folders) {
				// Walks from the folder up to the database. Example: input [C] with A > B > C
				// under database D adds C into a new record of B, B into a new record of A, and A
				// into a new record of D; the result still holds only C's record.
				while (f instanceof LessonFolder) {
					LessonFolder fo = (LessonFolder) f;
					// A handled folder is already linked to its parent, and so are all its
					// ancestors, so the walk stops here rather than adding a record twice.
					if (handled.contains(fo.getId())) {
						break;
					}

					LessonFolderContainer parent = fo.getParent();
					long parentId;
					if (parent instanceof LessonFolder) {
						parentId = ((LessonFolder) parent).getId();
					} else if (parent instanceof Database) {
						parentId = ((Database) parent).getId();
					} else {
						throw new IllegalStateException("Unsupported parent type: " + parent.getClass());
					}

					// Found either as an input folder or because an earlier step created it as a
					// parent record and stored it in parents.
					LessonFolder2 current = (LessonFolder2) parents.get(fo.getId());
					Map<Long, ContainerData> parentRecords = parent instanceof Database ? databaseRecords : parents;
					ContainerData parentRecord = parentRecords.get(parentId);
					if (parentRecord == null) {
						parentRecord = parent.toShallowRecord();
						parentRecord.allocateLessonFolders(parent.getFolderCount());
						if (parentRecord instanceof LessonFolder2) {
							((LessonFolder2) parentRecord).allocateLessons(((LessonFolder) parent).getLessonCount());
						}
						parentRecords.put(parentId, parentRecord);
					}

					parentRecord.addLessonFolder(current);

					handled.add(fo.getId());
					// The loop ends once this moves to a database.
					f = fo.getParent();
				}
			}
		}

		return result;
	}

	/**
	 * @return folder based on id, possibly null if the folder with id does not exist.
	 */
	public LessonFolder getFolderById(long id) {
		if (lessonFolders != null) {
			for (LessonFolder f : lessonFolders) {
				if (f.getId() == id) {
					return f;
				}
			}
		}
		return null;
	}

	@Override
	public LessonFolder2 toShallowRecord() {
		return toRecord(false, false);
	}

	public Lesson getLessonByUuid(UUID uuid) {
		if (lessons != null) {
			for (Lesson l : lessons) {
				if (l.getUuid().equals(uuid)) {
					return l;
				}
			}
		}
		return null;
	}

	public void setParent(LessonFolderContainer parent) {
		// The database is copied from the parent when attaching, so it stays null if the parent
		// folder has none yet and does not follow later changes to the parent's database.
		this.parent = parent;
		if (parent != null) {
			if (parent instanceof LessonFolder) {
				this.database = ((LessonFolder) parent).getDatabase();
			} else if (parent instanceof Database) {
				this.database = (Database) parent;
			} else {
				throw new IllegalStateException("Unsupported lesson folder container: " + parent.getClass());
			}
		} else {
			this.database = null;
		}
	}

	@Override
	public int compareTo(LessonFolder o) {
		// Orders by name only, so distinct folders with the same name compare as 0 even though
		// equals uses id; a null name throws.
		return this.name.compareTo(o.name);
	}

	public boolean matchesDto(SyncLessonFolderDTO dto) {
		// Only name and description are compared; uuid, dates and children are ignored.
		if (!TextUtils.equalsSafe(name, dto.getName())) {
			return false;
		}

		return TextUtils.equalsSafe(description, dto.getDescription());
	}
}
