/*
 * Marker holding a single integer range, exposed through getRange and printed as SingleOccurrence
 * [range=...].
 */
package cz.mivonex.memo;

public class SingleOccurrence implements Marker3 {
	public final Range<Integer> range;

	public SingleOccurrence(Range<Integer> range) {
		this.range = range;
	}

	public Range<Integer> getRange() {
		return range;
	}

	@Override
	public String toString() {
		return String.format("SingleOccurrence [range=%s]", range);
	}
}
