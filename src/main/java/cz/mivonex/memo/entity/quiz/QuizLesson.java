/*
 * Represents a numbered lesson of a database, with a level code, a set of lesson names and a
 * lazily filled set of items. Equality, hashing and the primary key rest only on id, while sorting
 * uses order. The name and item sets start as null and are created by the first add call; the
 * getters return empty sets while they are null. hasItems is kept alongside the item set by the
 * add and clear methods.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class QuizLesson implements Identifiable, Entity, Comparable<QuizLesson> {
	@PrimaryKey
	public long id;
	public UUID uuid;
	public Database database;
	public String name;
	public int order;
	public Character levelCode;
	public Set<String> lessonNames;
	/**
	 * Stays null until addItems or addItem runs; the read methods treat null as empty.
	 */
	public Set<Item> items; // lazy
	/**
	 * addItems sets this from the collection just passed, so adding an empty collection sets it
	 * false even if items already holds entries.
	 */
	public boolean hasItems;

	public QuizLesson() {}

	public QuizLesson(String name, int order, Level level, Database database) {
		Preconditions.checkNotEmptyString(name);
		// Order must be positive; getDisplayName pads it to three digits.
		Preconditions.checkPositive(order);
		Preconditions.checkNotNull(level);
		Preconditions.checkNotNull(database);
		// A random uuid is made only here; the no-argument constructor leaves it and the other
		// fields unset.
		uuid = UUID.randomUUID();
		this.name = name;
		this.order = order;
		this.levelCode = level.getCode();
		this.database = database;
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
			// hasItems is reset only when the set already exists.
			hasItems = false;
		}
	}

	public Item getItemByTitle(String title) {
		if (items == null) {
			return null;
		}
		// Linear scan. If several items share a title, the first one met in hash-set order is
		// returned.
		for (Item item : items) {
			if (item.getTitle().equals(title)) {
				return item;
			}
		}
		return null;
	}

	public void setLevel(Level level) {
		this.levelCode = level.getCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so an instance of a subclass never equals a QuizLesson.
		if (QuizLesson.class != obj.getClass()) {
			return false;
		}
		QuizLesson other = (QuizLesson) obj;
		return id == other.id;
	}

	public Database getDatabase() {
		return database;
	}

	public long getId() {
		return id;
	}

	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public Set<Item> getItems() {
		if (items == null) {
			return Collections.emptySet();
		}
		return items;
	}

	public Level getLevel() {
		// Only the code is stored, and it is converted back to a Level on each read.
		return levelCode != null ? Level.fromCode(levelCode) : null;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the long id into an int, consistent with equals using only id.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public void addLessonNames(Set<String> names) {
		if (lessonNames == null) {
			// LinkedHashSet keeps the lesson names in insertion order.
			lessonNames = new LinkedHashSet<>(names.size());
		}
		lessonNames.addAll(names);
	}

	public void addItems(Collection<Item> items) {
		if (this.items == null) {
			this.items = new HashSet<>(items.size());
		}
		this.items.addAll(items);
		hasItems = !items.isEmpty();
	}

	@Override
	public int compareTo(QuizLesson that) {
		// Ascending by order; comparing order 3 with order 7 gives -4, so the first lesson sorts
		// earlier.
		return this.order - that.order;
	}

	public void clearLessonNames() {
		if (lessonNames != null) {
			lessonNames.clear();
		}
	}

	public void addItem(Item item) {
		if (items == null) {
			items = new HashSet<>();
		}
		items.add(item);
		hasItems = true;
	}

	public String getDisplayName() {
		if (name != null) {
			// Order 7 with name Verbs gives 007-Verbs; without a name the result is 007.
			return String.format("%03d-%s", order, name);
		} else {
			return String.format("%03d", order);
		}
	}

	public Set<String> getLessonNames() {
		return lessonNames != null ? lessonNames : Collections.<String> emptySet();
	}

	public boolean containsItem(Item item) {
		if (items == null) {
			return false;
		}
		return items.contains(item);
	}

	public boolean hasItems() {
		return hasItems;
	}

	public void setName(String name) {
		// Empty input is normalised first, so a cleared name makes getDisplayName fall back to the
		// padded order alone.
		name = TextUtils.nullIfEmpty(name);
		if (!TextUtils.equalsSafe(name, this.name)) {
			this.name = name;
		}
	}

	public void setOrder(int order) {
		if (order != this.order) {
			this.order = order;
		}
	}

	@Override
	public String toString() {
		return String.format("%d: %s, %d items for %s", id, getDisplayName(), getItemCount(), getLessonNames());
	}

}
