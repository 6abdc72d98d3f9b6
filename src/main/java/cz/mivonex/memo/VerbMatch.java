package cz.mivonex.memo;

/**
 * Positions of the verb and of its particle found in a text.
 */
public class VerbMatch implements Marker3 {
	/**
	 * Both ranges are fixed at construction; first belongs to the verb and second to its particle.
	 */
	public final Range<Integer> first;
	public final Range<Integer> second;

	public VerbMatch(Range<Integer> first, Range<Integer> second) {
		this.first = first;
		this.second = second;
	}

	public Range<Integer> getFirst() {
		return first;
	}

	public Range<Integer> getSecond() {
		return second;
	}
}
