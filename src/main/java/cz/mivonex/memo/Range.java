/*
 * Immutable interval stored as a start and a non-negative length over any Number type, with an
 * inclusive end computed as start + length - 1 in long arithmetic. Factories build ranges from a
 * start and length or from inclusive bounds, and the instance methods return new ranges instead of
 * changing this one. Most relation tests compare inclusive bounds and read starts through
 * intValue. findGap and the two gap methods carve free stretches out of a range, and ordering is
 * by start, then end.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;

public class Range<T extends Number>
        implements Serializable, Comparable<Range<T>> {

    public static final long serialVersionUID = 1;
    public final T start;
    /**
     * Never negative, as the constructor enforces; a length of zero makes the range empty, with
     * getTo one below start.
     */
    public final T length;

    public Range(T start, T length) {
        // Checked through doubleValue so the test works for every Number subtype; a null length
        // fails here before any field is set.
        if (length.doubleValue() < 0) {
            throw new IllegalArgumentException(String.format("Range length %d can not be negative!", length));
        }
        this.start = start;
        this.length = length;
    }

    public static Range<Integer> ofLength(int start, int length) {
        return new Range<Integer>(start, length);
    }

    public static Range<Integer> ofRange(int start, int end) {
        // Both bounds are inclusive, so ofRange(3, 5) has length 3; an end of start - 1 gives an
        // empty range, and any lower end makes the constructor throw.
        return new Range<Integer>(start, end - start + 1);
    }
    
    public static Set<Range<Integer>> overlappingWith(Range<Integer> range, Set<Range<Integer>> ranges) {
        Set<Range<Integer>> result = new LinkedHashSet<>();
        for (Range<Integer> sourceRange : ranges) {
            if (sourceRange.overlaps(range)) {
                result.add(sourceRange);
            }
        }
        return result;
    }

    public static Range<Long> ofLengthLong(long start, long length) {
        return new Range<Long>(start, length);
    }

    public static Range<Long> ofRangeLong(long start, long end) {
        return new Range<Long>(start, end - start + 1);
    }

    public Range<Integer> trimFrom(int index) {
        // Keeps this range's end and moves the start to index: 3..7 trimmed from 5 gets length 5 -
        // (5 - 3) = 3, giving 5..7. An index past end + 1 gives a negative length and throws.
        return new Range<Integer>(index, length.intValue() - (index - start.intValue()));
    }
    
    public Range<Integer> trimTo(int index) {
        // Keeps the start and makes index the inclusive end: 3..7 trimmed to 4 gets length 4 - 3 +
        // 1 = 2, giving 3..4.
        return new Range<Integer> (start.intValue(), index - start.intValue() + 1);
    }

    public boolean isInnerOf(Range<Integer> target) {
        return getStart().intValue() > target.getStart().intValue() && getTo() < target.getTo();
    }

    public T getStart() {
        return start;
    }

    /**
     * True when this starts at or before second and ends inside second, before second's end: 1..4
     * against 3..6 is true, while 1..6 against 3..6 is false.
     */
    public boolean overlapsLeftOf(Range<Integer> second) {
        return getTo() >= second.getStart().intValue()
                && getTo() < second.getTo()
                && getStart().intValue() <= second.getStart().intValue();
    }

    public boolean contains(long position) {
        return position >= start.longValue() && position <= getTo();
    }

    public boolean encloses(Range<Integer> range) {
        return getStart().intValue() < range.getStart().intValue() && getTo() > range.getTo();
    }

    /**
     * With inclusive bounds, ranges sharing one position overlap (1..3 and 3..5) and adjacent ones
     * do not (1..3 and 4..6).
     */
    public boolean overlaps(Range<Integer> range) {
        return getTo() >= range.getStart().intValue() && getStart().intValue() <= range.getTo();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only an exact Range matches, not a subclass. Bounds are compared with Number.equals, so
        // Range<Integer> and Range<Long> with the same numbers are not equal; hasSameBounds
        // compares the values instead.
        Class<?> clazz = obj.getClass();
        if (Range.class != clazz) {
            return false;
        }
        @SuppressWarnings("unchecked")
        Range<T> other = (Range<T>) obj;
        if (start == null) {
            if (other.start != null) {
                return false;
            }
        } else if (!start.equals(other.start)) {
            return false;
        }
        if (length == null) {
            if (other.length != null) {
                return false;
            }
        } else if (!length.equals(other.length)) {
            return false;
        }

        return true;
    }

    /**
     * Mirror of overlapsLeftOf: this starts after second's start but no later than its end, and
     * reaches at least second's end, so 4..8 against 2..6 is true.
     */
    public boolean overlapsRightOf(Range<Integer> second) {
        return getStart().intValue() > second.getStart().intValue()
                && getStart().intValue() <= second.getTo()
                && getTo() >= second.getTo();
    }

    public boolean hasSameBounds(Range<Integer> range) {
        return getStart().intValue() == range.getStart().intValue() && getTo() == range.getTo();
    }

    public T getLength() {
        return length;
    }

    public long getTo() {
        // The addition is done in long, so an Integer range ending near Integer.MAX_VALUE does not
        // wrap; start 5 with length 3 gives 7, and with length 0 gives 4.
        return start.longValue() + length.longValue() - 1;
    }

    /**
     * Inclusive on both sides, so a range equal to base is within it, unlike isInnerOf.
     */
    public boolean isWithin(Range<Integer> base) {
        return getStart().intValue() >= base.getStart().intValue() && getTo() <= base.getTo();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((start == null) ? 0 : start.hashCode());
        result = prime * result + ((length == null) ? 0 : length.hashCode());
        return result;
    }

    public boolean covers(Range<Integer> range) {
        return getStart().intValue() <= range.getStart().intValue() && getTo() >= range.getTo();
    }

    public boolean isEmpty() {
        return length.longValue() == 0;
    }

    /**
     * Returns the part of this range that lies to the right of {@code range}.
     * 
     * @param range
     * @return the remaining part after the end of {@code range}
     * @throws IllegalArgumentException if {@code range} does not start at or before this range and end inside it
     */
    public Range<Integer> rightGap(Range<Integer> range) {
        // Example: this 2..9 with range 0..4 yields 5..9, the stretch from just after range's end
        // to this end.
        if (range.getTo() < getTo() && range.getStart().intValue() <= getStart().intValue()) {
            return Range.ofRange((int) range.getTo() + 1, (int) getTo());
        } else {
            throw new IllegalArgumentException(String.format("Range %s is out of left range of %s!", range, this));
        }

    }

    /**
     * Returns the part of this range that lies to the left of {@code range}.
     * 
     * @param range
     * @return the remaining part before the start of {@code range}
     * @throws IllegalArgumentException if {@code range} does not start inside this range and reach its end
     */
    public Range<Integer> leftGap(Range<Integer> range) {
        // Example: this 2..9 with range 5..12 yields 2..4, the stretch from this start to just
        // before range's start.
        if (range.getStart().intValue() > getStart().intValue() && range.getTo() >= getTo()) {
            return Range.ofRange(getStart().intValue(), range.getStart().intValue() - 1);
        } else {
            throw new IllegalArgumentException(String.format("Range %s is out of right range of %s!", range, this));
        }

    }

    public Range<Integer> setLength(int newLength) {
        return new Range<Integer>(start.intValue(), newLength);
    }

    @Override
    public String toString() {
        return "<" + getStart() + "-" + getTo() + ">";
    }

    public Range<Integer> shiftBy(int spaces) {
        return new Range<Integer>(start.intValue() + spaces, length.intValue());
    }

    @SuppressWarnings("unchecked")
    public Range<T> extendBy(int spaces) {
        // A zero extension returns this same object. Otherwise a new range with Integer bounds is
        // cast to Range<T>, so the result holds Integer values whatever T is. A negative value
        // shortens the range and throws once the length would drop below zero.
        if (spaces != 0) {
            return (Range<T>) (Range<?>) new Range<Integer>(start.intValue(), length.intValue() + spaces);
        } else {
            return this;
        }
    }

    public static boolean anyOverlaps(Range<Integer> range, SortedSet<Range<Integer>> existingRanges) {
        for (Range<Integer> related : existingRanges) {
            if (related.overlaps(range)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find gap in the range containing the specified position.
     * 
     * @param at
     * @param range
     * @param otherRanges
     * @return gap in the range found containing the specified position or null
     *         if no such gap exists
     */
    public static Range<Integer> findGap(int at, Range<Integer> range, Set<Range<Integer>> otherRanges) {
        // A position outside the range has no gap, and neither has one covered by any of the other
        // ranges. Otherwise rightMost becomes the greatest end before at, leftMost the smallest
        // start after at, maxLeft the lowest start and maxRight the greatest end over all the
        // others.
        if (at < range.getStart() || at > range.getTo()) {
            return null;
        } else {
            Integer rightMost = null;
            Integer leftMost = null;
            Integer maxLeft = null;
            Integer maxRight = null;
            for (Range<Integer> other : otherRanges) {
                final int start = other.getStart().intValue();
                final int end = (int) other.getTo();
                if (start <= at && end >= at) {
                    return null;
                } else {
                    if (end < at && (rightMost == null || end > rightMost)) {
                        rightMost = end;
                    }
                    if (start > at && (leftMost == null || start < leftMost)) {
                        leftMost = start;
                    }
                    if (maxLeft == null || start < maxLeft) {
                        maxLeft = start;
                    }
                    if (maxRight == null || end > maxRight) {
                        maxRight = end;
                    }
                }
            }
            // With no range ending before the position, the gap runs from the range start up to
            // just before the lowest start of the others. With no other ranges at all, the whole
            // range is the gap.
            if (maxLeft == null) {
                return range;
            } else if (rightMost == null) {
                return range.trimTo(maxLeft - 1);
            } else  if (leftMost == null) {
                // Every other range ends before at, so the gap runs from just after maxRight to
                // the end of range.
                return range.trimFrom(maxRight + 1);
            } else {
                // Ranges lie on both sides: with others 2..4 and 10..12 and at 7, rightMost is 4
                // and leftMost 10, giving 5..9.
                return Range.ofRange(rightMost + 1, leftMost - 1);
            }
        }
    }

    @Override
    public int compareTo(Range<T> range) {
        // Orders by start, then by end; ranges with equal starts and ends also have equal lengths,
        // so they compare as zero.
        int result = getStart().intValue() - range.getStart().intValue();
        if (result != 0) {
            return result;
        } else {
            return (int)(getTo() - range.getTo());
        }
    }

}
