/*
 * Represents a user with a database id, a name, a UUID and two dates. created is set when the user
 * is made here, and loaded is set when a user with a known UUID is brought in. Equality and
 * hashing use only id, so two instances with the same id are equal whatever their names, while
 * sorting compares names. getCredentials and toViews turn users into UserDto values.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.UserDto;
import cz.mivonex.memo.entity.security.Authority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@ClassLevels
@UniqueConstraints(@UniqueConstraints.UniqueConstraint(columnNames = "name"))
public class User implements Authority, Identifiable, Entity, Comparable<User> {

    @PrimaryKey
    public long id;

    public String name;
    public UUID uuid;
    public Date created, loaded;

    public User() {}

    /**
     * New user: random UUID, created set to now, loaded left null.
     */
    public User(String name) {
        this(name, UUID.randomUUID(), new Date(), null);
    }

    /**
     * User with an existing UUID: created left null, loaded set to now.
     */
    public User(String name, UUID uuid) {
        this(name, uuid, null, new Date());
    }

    public User(String name, UUID uuid, Date created, Date loaded) {
        // Both checks run before any field is set.
        Preconditions2.checkNotEmpty(name);
        Preconditions2.checkNotNull(uuid);
        this.uuid = uuid;
        this.name = name;
        this.created = created;
        this.loaded = loaded;
    }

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
        // Shift binds tighter than xor, so this folds the high 32 bits of id into the low ones; id
        // 5 gives 31 + 5 = 36.
        result = prime * result + (int) (id ^ id >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a User.
        if (User.class != obj.getClass()) {
            return false;
        }
        User other = (User) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public Date getLoaded() {
        return loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public static List<UserDto> toViews(Collection<User> users) {
        List<UserDto> result = new ArrayList<UserDto>(users.size());
        for (User user : users) {
            result.add(user.getCredentials());
        }
        return result;
    }

    /**
     * Falls back to loaded when created is null, so either one-date constructor gives a non-null
     * result.
     */
    public Date getCreatedOrLoaded() {
        return created == null ? loaded : created;
    }

    @Override
    public UserDto getCredentials() {
        return new UserDto(id, uuid, name, created, loaded);
    }

    public boolean hasCreated() {
        return created != null;
    }

    public Date getCreated() {
        return created;
    }

    @Override
    public int compareTo(User o) {
        return getName().compareTo(o.getName());
    }
}
