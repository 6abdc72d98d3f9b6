/*
 * Holds one user's link to a lesson database: a fixed id, uuid, user and timestamps, plus a
 * database reference and three settings objects that can be replaced after construction. Equality
 * and hashing use only id, but ordering compares users first and then database names, so two
 * instances can compare as zero yet be unequal. getName and toString build "user - database" text
 * and need both the user and the database to be set.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DatabaseFetchModes implements Nameable, Describable, Serializable, Comparable<DatabaseFetchModes> {
	
	public static final long serialVersionUID = 1L;
	public static enum FetchMode { 
		NO, SIMPLE, FULL, ONLY_SETTINGS, ONLY_QUEUES, ONLY_LESSON_STATUSES, ONLY_LESSONS_TO_LEARN, ANDROID
	}

	public final long id;
	public final UUID uuid;
	public LessonDatabase database;
	public final UserDto user;
	public final Date created;
	public final Date loaded;
	public final Date lastPublished;
	public final Date lastConsumed;
	
	public UserDatabaseSettings2 settings;
	public UserGuiSettings guiSettings;
	public UserDatabaseWebSources2 webSources; 
	
	public DatabaseFetchModes(final long id, final UUID uuid, final UserDto user, final LessonDatabase database, final Date created, final Date loaded, final Date lastPublished, final Date lastConsumed) {
		this.id = id;
		this.uuid = uuid;
		this.user = user;
		this.database = database;
		this.created = created;
		this.loaded = loaded;
		this.lastPublished = lastPublished;
		this.lastConsumed = lastConsumed;
	}
	
	/**
	 * Keeps the input's iteration order and sizes the list to the collection; a null collection
	 * throws NullPointerException.
	 */
	public static List<UUID> toUuids(final Collection<DatabaseFetchModes> fetches) {
		final List<UUID> uuids = new ArrayList<UUID>(fetches.size());
		for (DatabaseFetchModes f: fetches) {
			uuids.add(f.getUuid());
		}
		return uuids;
	}
	
	/**
	 * Falls back to loaded when created is null, so the result is null only if both dates are
	 * null.
	 */
	public Date getCreatedOrLoadedDate() {
		return (created == null) ? loaded : created;
	}
	
	public UserGuiSettings getGuiSettings() {
		return guiSettings;
	}
	
	public Date getLastConsumed() {
		return lastConsumed;
	}
	
	public Date getLastPublished() {
		return lastPublished;
	}
	
	public UserDatabaseWebSources2 getWebSources() {
		return webSources;
	}
	
	public boolean isCreated() {
		return created != null;
	}
	
	public Date getCreated() {
		return created;
	}
	public void setDatabase(final LessonDatabase database) {
		this.database = database;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means a subclass instance with the same id is never equal to
		// this type.
		if (DatabaseFetchModes.class != obj.getClass()) {
			return false;
		}
		final DatabaseFetchModes other = (DatabaseFetchModes) obj;
		if (id != other.id) {
			return false;
		}
		return true;
	}

	public LessonDatabase getDatabase() {
		return database;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return getUser().getName() + " - " + getDatabase().getName();
	}

	public UserDatabaseSettings2 getSettings() {
		return settings;
	}

	public UserDto getUser() {
		return user;
	}

	public UUID getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the high 32 bits of id into the low ones; for example, id 5 gives 31*1+5 = 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public Date getLoaded() {
		return loaded;
	}

	@Override
	public String toString() {
		return getName();
	}
	
	public void setSettings(final UserDatabaseSettings2 settings) {
		this.settings = settings;
	}
	
	public void setGuiSettings(final UserGuiSettings guiSettings) {
		this.guiSettings = guiSettings;
	}
	
	public void setWebSources(final UserDatabaseWebSources2 webSources) {
		this.webSources = webSources;
	}

	@Override
	public int compareTo(final DatabaseFetchModes another) {
		// Ties on user are broken by database name only, with no id tie-break. A null user or
		// database throws NullPointerException.
		final int r = getUser().compareTo(another.getUser());
		if (r == 0) {
			return getDatabase().getName().compareTo(another.getDatabase().getName());
		}
		else {
			return r;
		}
	}
	
}
