package cz.mivonex.memo;

/**
 * Holds one Integer interval; the range may be null, and toString then shows null.
 */
public class SingleOccurrence implements Marker3 {
	public final Interval<Integer> range;

	public SingleOccurrence(Interval<Integer> range) {
		this.range = range;
	}

	public Interval<Integer> getRange() {
		return range;
	}

	@Override
	public String toString() {
		return String.format("SingleOccurrence [range=%s]", range);
	}
}
