/*
 * Holds a start value handed to Answerable together with an int limit, and extends equality,
 * hashing and the text form to cover that limit.
 */
package cz.mivonex.memo;

/**
 * An answer record.
 */
public class AnswerRecord extends Answerable {

	/**
	 * An answer record created with a null value.
	 */
	public static final AnswerRecord EMPTY = new AnswerRecord(null);

	public final int limit;

	/**
	 * With no limit given, Integer.MAX_VALUE is used, so EMPTY has a null start and that largest
	 * limit.
	 */
	public AnswerRecord(Integer from) {
		this(from, Integer.MAX_VALUE);
	}

	public int getLimit() {
		return limit;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		// Reached only after the superclass comparison holds, and it requires the exact class.
		if (AnswerRecord.class != obj.getClass()) return false;
		AnswerRecord other = (AnswerRecord) obj;
		if (limit != other.limit) return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + limit;
		return result;
	}

	@Override
	public String toString() {
		return String.format("Answer{%d:%d}", getFrom(), getLimit());
	}

	public AnswerRecord(Integer from, int limit) {
		super(from);
		this.limit = limit;
	}
}
