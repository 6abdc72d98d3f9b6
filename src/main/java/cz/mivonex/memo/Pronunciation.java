/*
 * Value object wrapping a sorted set of integer ranges.
 */
package cz.mivonex.memo;

import java.util.SortedSet;

public class Pronunciation implements ValueObject {

	public final SortedSet<Range<Integer>> ranges;

	public Pronunciation(final SortedSet<Range<Integer>> ranges) {
		// The given set is stored itself, not copied, so later changes to it show through.
		this.ranges = ranges;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact class, so subclass instances never compare equal; two null range sets
		// are equal.
		if (Pronunciation.class != obj.getClass()) {
			return false;
		}
		final Pronunciation other = (Pronunciation) obj;
		if (ranges == null) {
			if (other.ranges != null) {
				return false;
			}
		} else if (!ranges.equals(other.ranges)) {
			return false;
		}
		return true;
	}

	public SortedSet<Range<Integer>> getRanges() {
		return ranges;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (ranges == null ? 0 : ranges.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return String.format("Pronunciation{%s}", ranges);
	}

}
