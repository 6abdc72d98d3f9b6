package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonElement;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * A lesson or a lesson folder of a binary export.
 */
public abstract class LessonElementExport implements Serializable {

	/**
	 * Exported objects are written into the binary file, so changing this breaks reading files
	 * written with the old value.
	 */
	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public String name;
	public String description;
	public Date created;
	public Date changed;
	public Date loaded;
	public Date contentChanged;

	/**
	 * The field values are taken from the element when the export is made; later changes to the
	 * element are not seen here.
	 */
	public LessonElementExport(LessonElement element) {
		this.uuid = element.getUuid();
		this.name = element.getName();
		this.description = element.getDescription();
		this.created = element.getCreated();
		this.changed = element.getChanged();
		this.loaded = element.getLoaded();
		this.contentChanged = element.getContentChanged();
	}

	/**
	 * @return the class of the exported lesson element
	 */
	public abstract Class<?> getEntityClass();

	/**
	 * Gives the lesson element a new UUID, so it is imported as a new one.
	 */
	public void regenerateUuid() {
		// Only the UUID changes; name, description and all dates keep their exported values.
		uuid = UUID.randomUUID();
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Date getCreated() {
		return created;
	}

	public Date getChanged() {
		return changed;
	}

	public Date getLoaded() {
		return loaded;
	}

	public Date getContentChanged() {
		return contentChanged;
	}
}
