package cz.mivonex.memo;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.text.StrBuilder;
/**
 * An inclusive range of numbers.
 */
public abstract class AbstractRange
{

	/**
	 * Gets the minimum number in this range.
	 *
	 * @return The minimum number in this range.
	 */
	public abstract Number getMinimum();

	/**
	 * Gets the maximum number in this range.
	 *
	 * @return The maximum number in this range.
	 */
	public abstract Number getMaximum();

	/**
	 * Is the specified {@code element} contained in this range.
	 *
	 * @param element  the element to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public abstract boolean includes(Number element);
	/**
	 * Checks whether a {@code number} is inside the range, compared as {@code double}.
	 *
	 * @param number the number to check, null returns false
	 * @return True if {@code number} is inside the range.
	 */
	public boolean containsNumber(Number number) {
		if (number == null)
		{
			return false;
		}
		// The value is compared as double, so long values above 2^53 may be rounded first.
		return containsDouble(number.doubleValue());
	}
	/**
	 * Is the specified {@code element} contained in this range.
	 *
	 * @param element  the element to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsDouble(double element) {
		final int compareMin = NumberUtils.compare(getDoubleMin(), element);
		final int compareMax = NumberUtils.compare(getDoubleMax(), element);
		// Both ends are inclusive: the element passes when min <= element <= max.
		return compareMin <= 0 && compareMax >= 0;
	}
	
	/**
	 * Is the specified {@code element} contained in this range.
	 *
	 * @param element  the element to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsFloat(float element) {
		final int compareMin = NumberUtils.compare(getFloatMin(), element);
		final int compareMax = NumberUtils.compare(getFloatMax(), element);
		return compareMin <= 0 && compareMax >= 0;
	}

	/**
	 * Is the specified {@code number} contained in this range.
	 *
	 * @param number the number to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsNumberAsFloat(Number number) {
		if (number == null)
		{
			return false;
		}
		// Float rounding applies to both the number and the bounds. For example, 16777217 becomes
		// 16777216f.
		return containsFloat(number.floatValue());
	}
	
	/**
	 * Is the specified {@code element} contained in this range.
	 *
	 * @param element  the element to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsInt(int element) {
		// The bounds are narrowed to int as well, so fractional bounds are truncated.
		return element >= getIntMin() && element <= getIntMax();
	}
	/**
	 * Is the specified {@code number} contained in this range.
	 *
	 * @param number the number to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsNumberAsInt(Number number) {
		if (number == null)
		{
			return false;
		}
		// intValue truncates, so 2.9 becomes 2 and counts as inside [0,2]. Values outside the int
		// range wrap.
		return containsInt(number.intValue());
	}
	/**
	 * Is the specified {@code element} contained in this range.
	 *
	 * @param element  the element to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsLong(long element) {
		return element >= getLongMin() && element <= getLongMax();
	}

	/**
	 * Is the specified {@code number} contained in this range.
	 *
	 * @param number the number to check for inclusion
	 * @return {@code true} if the element is contained in the range
	 */
	public boolean containsNumberAsLong(Number number) {
		if (number == null)
		{
			return false;
		}
		return containsLong(number.longValue());
	}
	/**
	 * Minimum {@link #getMinimum()} as {@code float} object.
	 *
	 * @return The minimum as {@code float}
	 */
	public float getFloatMin() {
		return getMinimum().floatValue();
	}

	/**
	 * Maximum {@link #getMaximum()} as {@code float} object.
	 *
	 * @return The maximum as {@code float}
	 */
	public float getFloatMax() {
		return getMaximum().floatValue();
	}

	/**
	 * Minimum {@link #getMinimum()} as {@code int} object.
	 *
	 * @return The minimum as {@code int}
	 */
	public int getIntMin() {
		return getMinimum().intValue();
	}

	/**
	 * Maximum {@link #getMaximum()} as {@code int} object.
	 *
	 * @return The maximum as {@code int}
	 */
	public int getIntMax() {
		return getMaximum().intValue();
	}
	/**
	 * Minimum {@link #getMinimum()} as {@code long} object.
	 *
	 * @return The minimum as {@code long}
	 */
	public long getLongMin() {
		return getMinimum().longValue();
	}

	/**
	 * Maximum {@link #getMaximum()} as {@code long} object.
	 *
	 * @return The maximum as {@code long}
	 */
	public long getLongMax() {
		return getMaximum().longValue();
	}
	/**
	 * Minimum {@link #getMinimum()} as {@code double} object.
	 *
	 * @return The minimum as {@code double}
	 */
	public double getDoubleMin() {
		return getMinimum().doubleValue();
	}

	/**
	 * Maximum {@link #getMaximum()} as {@code double} object.
	 *
	 * @return The maximum as {@code double}
	 */
	public double getDoubleMax() {
		return getMaximum().doubleValue();
	}
	/**
	 * Tests whether this range encloses the specified range.
	 *
	 * @param range the range to check, null returns false
	 * @return {@code true} if this range contains the specified range
	 */
	public boolean encloses(final AbstractRange range) {
		if (range == null)
		{
			return false;
		}
		// Only the two endpoints are tested, using the subclass's includes.
		return includes(range.getMinimum()) && includes(range.getMaximum());
	}

	/**
	 * Tests whether this range overlaps the specified range.
	 *
	 * @param range the range to test, null returns false
	 * @return {@code true} if the ranges overlap in at least one element
	 */
	public boolean overlaps(final AbstractRange range) {
		if (range == null)
		{
			return false;
		}
		// The third test covers the case where the other range lies wholly inside this one. For
		// [1,5] and [2,3], only includes(2) is true.
		return range.includes(getMinimum()) || range.includes(getMaximum()) || includes(range.getMinimum());
	}

	/**
	 * Compares this range to another object to test if they are equal.
	 *
	 * @param obj the reference object with which to compare
	 * @return {@code true} if this object is the same as the obj argument
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this)
		{
			return true;
		}
		if (obj == null || obj.getClass() != this.getClass())
		{
			return false;
		}

		final AbstractRange range = (AbstractRange) obj;
		// Bounds use Number.equals, so an Integer 1 and a Long 1 are not equal. Both ranges must
		// also be of the same class.
		return getMinimum().equals(range.getMinimum()) && getMaximum().equals(range.getMaximum());
	}

	/**
	 * Gets a hashCode for the range, combining the class, minimum and maximum.
	 *
	 * @return a hash code value for this object
	 */
	@Override
	public int hashCode() {
		int result = 17;
		// The class is hashed because equals requires the same class, so equal bounds on different
		// subclasses still compare unequal.
		result = 37 * result + getClass().hashCode();
		result = 37 * result + getMinimum().hashCode();
		result = 37 * result + getMaximum().hashCode();
		return result;
	}

	/**
	 * Gets the range as a {@code String}.
	 * <p>
	 * The format of the String is 'Range[min,max]'.
	 *
	 * @return the {@code String} representation of this range
	 */
	@Override
	public String toString() {
		// For bounds 1 and 5, this gives "Range[1,5]".
		final StrBuilder buf = new StrBuilder(32);
		buf.append("Range[");
		buf.append(getMinimum());
		buf.append(',');
		buf.append(getMaximum());
		buf.append(']');
		return buf.toString();
	}
}
