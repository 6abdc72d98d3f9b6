/*
 * Serializable user record that requires a non-empty name and a non-null UUID. equals and hashCode
 * use only the id, while ordering compares names. Two users with the same name therefore compare
 * as 0 but are not equal unless their ids match.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class UserDto implements Identifiable2, Nameable, Describable, Serializable, Comparable<UserDto> {
	public static final long serialVersionUID = 1;
	public final long id;
	public final Date created;
	public final UUID uuid;
	public String name;
	public final Date loaded;
	
	public UserDto(long id, UUID uuid, String name, Date created, Date loaded) {
		Preconditions.checkNotEmptyString(name);
		Preconditions.checkNotNull(uuid);
		this.id = id;
		this.uuid = uuid;
		this.name = name;
		this.created = created;
		this.loaded = loaded;
	}
	
	public Date getCreatedOrLoaded() {
		// Falls back to the load date when no creation date is set, and returns null when both are
		// missing.
		return created == null ? loaded : created;
	}
	
	public Date getCreated() {
		return created;
	}
	
	@Override
	public int compareTo(UserDto obj) {
		// Names are compared case-sensitively.
		return getName().compareTo(obj.getName());
	}

	public void copyName(UserDto original) {
		this.name = original.getName();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (UserDto.class != obj.getClass()) {
			return false;
		}
		
		UserDto other = (UserDto) obj;
		return this.id == other.id;
	}
	
	@Override
	public long getId() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the high and low 32 bits of the id together; id 5 gives 31 + 5 = 36.
		result = prime * result + (int)(id ^ (id >>> 32));
		return result;
	}

	public Date getLoaded() {
		return loaded;
	}

	@Override
	public String toString() {
		return String.format("UserDTO [id=%s, uuid=%s, name=%s, created=%s, loaded=%s]", id, uuid, name, created, loaded);
	}

}
