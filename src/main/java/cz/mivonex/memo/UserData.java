/*
 * Serializable per-user snapshot of visible learn items, invisible element nodes and lesson
 * statuses. Lookups by UUID scan linearly and return the first match or null. equals and hashCode
 * depend only on userName, so the other data never affects equality.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserData implements Serializable {
	public static final long serialVersionUID = 1L;

	public final String userName;

	public final Set<ExportLearnItem> visibleElements;

	public final Set<ElementNode2> invisibleElements;

	public final Map<SerializableLesson, LessonStatus> lessonStatuses;

	public UserData(String userName, Set<ExportLearnItem> visibleElements, Set<ElementNode2> invisibleElements, Map<SerializableLesson, LessonStatus> lessonStatuses) {
		this.userName = userName;
		this.visibleElements = visibleElements;
		this.invisibleElements = invisibleElements;
		this.lessonStatuses = lessonStatuses;
	}

	/**
	 * A null uuid matches nothing, because equals(null) is false, so the result is null.
	 */
	public ElementNode2 findInvisibleElement(UUID uuid) {
		for (ElementNode2 element : this.invisibleElements) {
			if (element.getUuid().equals(uuid))
				return element;
		}
		return null;
	}

	public ExportLearnItem findVisibleElement(UUID uuid) {
		for (ExportLearnItem element : this.visibleElements) {
			if (element.getItem().getUuid().equals(uuid))
				return element;
		}
		return null;
	}

	/**
	 * The entries are scanned instead of calling get, because lessons are matched by UUID rather
	 * than by key equality.
	 */
	public LessonStatus getLessonStatus(UUID uuid) {
		for (Map.Entry element : this.lessonStatuses.entrySet()) {
			SerializableLesson lesson = (SerializableLesson) element.getKey();
			if (lesson.getUuid().equals(uuid))
				return (LessonStatus) element.getValue();
		}
		return null;
	}

	/**
	 * Returns the live set, unlike getLessonStatusMap, which wraps its map.
	 */
	public Set<ExportLearnItem> getVisibleElementSet() {
		return this.visibleElements;
	}

	public Set<ElementNode2> getInvisibleElements() {
		return this.invisibleElements;
	}

	/**
	 * The wrapper blocks changes through it, but later changes to the underlying map still show.
	 */
	public Map<SerializableLesson, LessonStatus> getLessonStatusMap() {
		return Collections.unmodifiableMap(this.lessonStatuses);
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances with the same userName are equal even if their element sets and statuses
		// differ, so hash-based collections merge them.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class is compared, so an instance of a subclass is never equal to a UserData.
		if (UserData.class != obj.getClass())
			return false;
		UserData other = (UserData) obj;
		if (this.userName == null) {
			if (other.userName != null)
				return false;
		} else if (!this.userName.equals(other.userName))
			return false;
		return true;
	}

	public String getUserName() {
		return this.userName;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Consistent with equals: a null userName gives 31 * 1 + 0 = 31.
		result = prime * result + (this.userName == null ? 0 : this.userName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Returns userName directly, which may be null.
		return this.userName;
	}
}
