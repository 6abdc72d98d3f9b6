/*
 * A serializable pair of name and count whose equality, hash and ordering all use only the name,
 * so the count never affects comparisons.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class NamedCount implements Serializable, Comparable<NamedCount> {

	public static final long serialVersionUID = 1L;

	public final String name;
	public final int count;

	public NamedCount(final String name, final int count) {
		super();
		this.name = name;
		this.count = count;
	}

	@Override
	public int compareTo(final NamedCount another) {
		// Uses plain String.compareTo, so the order is case-sensitive and a null name on this
		// object throws.
		return name.compareTo(another.name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (NamedCount.class != obj.getClass()) {
			return false;
		}
		NamedCount other = (NamedCount) obj;
		if (name == null) {
			// Two null names are equal, which matches hashCode giving 0 for a null name.
			return other.name == null;
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Example: name "verbs" with count 3 prints as "verbs=3".
		return name + "=" + count;
	}
}
