package cz.mivonex.memo;

/**
 * Symbol of a question or an answer in a template. With no order it belongs to the main question.
 */
public abstract class Answerable implements ExtendedEventHandler {

	/**
	 * Null stands for the main question; getOrder, getValue, isNull, isEmpty and isMain all read
	 * only this one value.
	 */
	public final Integer from;

	public Answerable(Integer from) {
		this.from = from;
	}

	public Integer getFrom() {
		return from;
	}

	public Integer getOrder() {
		return from;
	}

	public Integer getValue() {
		return from;
	}

	public boolean isNull() {
		return from == null;
	}

	public boolean isEmpty() {
		return from == null;
	}

	public boolean isMain() {
		return from == null;
	}

	/**
	 * Equal only within the same concrete class and with the same order; two null orders match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		Answerable other = (Answerable) obj;
		return from == null ? other.from == null : from.equals(other.from);
	}

	@Override
	public int hashCode() {
		return from == null ? 0 : from.hashCode();
	}
}
