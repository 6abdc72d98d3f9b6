/*
 * Value object wrapping a sorted set of integer ranges; equality, hash and text all come from the
 * set, so two symbols match when their sets are equal.
 */
package cz.mivonex.memo;

import java.util.SortedSet;

/**
 * Symbol of the note ranges of a template.
 */
public class RangeSymbol implements ValueObject {

	public final SortedSet<Range<Integer>> ranges;

	public RangeSymbol(SortedSet<Range<Integer>> ranges) {
		this.ranges = ranges;
	}

	public SortedSet<Range<Integer>> getRanges() {
		return ranges;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RangeSymbol && ranges.equals(((RangeSymbol) obj).ranges);
	}

	@Override
	public int hashCode() {
		return ranges.hashCode();
	}

	@Override
	public String toString() {
		return String.format("Ranges{%s}", ranges);
	}
}
