/*
 * Wraps a possibly null Integer and defines equality on it. Two instances are equal only when they
 * have the exact same runtime class and equal values, with null equal to null.
 */
package cz.mivonex.memo;

public abstract class EntityBase implements ExtendedEventHandler {

	public final Integer value;

	public EntityBase(final Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}

	public boolean isEqualTo(final Integer other) {
		// The == test covers both being null; otherwise equals compares values, so a wrapped 7
		// matches 7.
		return ((getValue() == other) || ((other != null) && other.equals(getValue())));
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EntityBase other = (EntityBase) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		}
		else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

}
