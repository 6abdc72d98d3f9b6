package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * There is one map per kind of element, each mapping a UUID to the time it was removed.
 */
@ClassLevels
public class DatabaseTrash {

	public final Map<UUID, Date> removedItems = new HashMap<>();

	public final Map<UUID, Date> removedFolders = new HashMap<>();

	public final Map<UUID, Date> removedLessonFolders = new HashMap<>();

	public final Map<UUID, Date> removedLessons = new HashMap<>();

	@Override
	public String toString() {
		return String.format("DatabaseTrash [removedItems=%s, removedFolders=%s, removedLessonFolders=%s, removedLessons=%s]", removedItems, removedFolders, removedLessonFolders, removedLessons);
	}

	/** Returns removed folders. */
	public Map<UUID, Date> getRemovedFolders() {
		return this.removedFolders;
	}

	/** Returns removed items. */
	public Map<UUID, Date> getRemovedItems() {
		return this.removedItems;
	}

	/** Returns removed lesson folders. */
	public Map<UUID, Date> getRemovedLessonFolders() {
		return this.removedLessonFolders;
	}

	/** Returns removed lessons. */
	public Map<UUID, Date> getRemovedLessons() {
		return this.removedLessons;
	}

	/** Removes all items from trash. */
	public void clearAll() {
		removedItems.clear();
		removedFolders.clear();
		removedLessonFolders.clear();
		removedLessons.clear();
	}

	/** Marks {@code element} as removed. */
	public void moveElementToTrash(Element element) {
		// Only items and folders are accepted here; any other element type throws. Lesson folders
		// and lessons have their own methods.
		if (element instanceof Item) {
			// Removing the same element again replaces the stored time with the current time.
			removedItems.put(element.getUuid(), new Date());
		} else if (element instanceof Folder) {
			removedFolders.put(element.getUuid(), new Date());
		} else {
			throw new IllegalStateException("Unsupported element type: " + element.getClass());
		}
	}

	/** Marks {@code lessonFolder} as removed. */
	public void moveLessonFolderToTrash(LessonFolder lessonFolder) {
		removedLessonFolders.put(lessonFolder.getUuid(), new Date());
	}

	/** Returns true if all collections are empty. */
	public boolean isEmpty() {
		return removedItems.isEmpty() && removedFolders.isEmpty() && removedLessonFolders.isEmpty() && removedLessons.isEmpty();
	}

	/** Marks {@code lesson} as removed. */
	public void moveLessonToTrash(Lesson lesson) {
		removedLessons.put(lesson.getUuid(), new Date());
	}

	/** Removes element with {@code uuid} from all lists. */
	public void removeFromTrash(UUID uuid) {
		// The UUID is removed from every map, so the caller need not know the element's kind.
		removedItems.remove(uuid);
		removedFolders.remove(uuid);
		removedLessonFolders.remove(uuid);
		removedLessons.remove(uuid);
	}

	/** Returns set with uuids of all removed elements. */
	public Set<UUID> getAllRemovedIds() {
		// A new set is built on each call, so changing it does not affect the trash.
		Set<UUID> result = new HashSet<>();
		result.addAll(removedItems.keySet());
		result.addAll(removedFolders.keySet());
		result.addAll(removedLessonFolders.keySet());
		result.addAll(removedLessons.keySet());
		return result;
	}
}
