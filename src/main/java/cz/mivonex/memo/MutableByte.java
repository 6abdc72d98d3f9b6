package cz.mivonex.memo;

import org.apache.commons.lang.mutable.Mutable;
/**
 * A mutable {@code Byte} wrapper.
 * <p/>
 * Note that as MutableByte does not extend Byte, it is not treated by String.format as a Byte parameter.
 */
public class MutableByte extends Number implements Comparable, Mutable
{

	/** Required for serialization support. */
	public static final long serialVersionUID = -1585823265L;

	/** The mutable value. */
	public byte value;

	/**
	 * Constructs a new MutableByte with the default value of zero.
	 */
	public MutableByte()
	{
		super();
	}

	/**
	 * Constructs a new MutableByte with the specified value.
	 *
	 * @param value the value to set
	 */
	public MutableByte(final byte value)
	{
		super();
		this.value = value;
	}

	/**
	 * Constructs a new MutableByte with the specified value.
	 *
	 * @param value the value to set, not null
	 * @throws NullPointerException if the object is null
	 */
	public MutableByte(final Number value)
	{
		super();
		// Narrows by dropping the high bits, e.g. 300 becomes 44.
		this.value = value.byteValue();
	}

	/**
	 * Constructs a new MutableByte parsing the given string.
	 *
	 * @param value the string to parse, not null
	 * @throws NumberFormatException if the value cannot be parsed
	 */
	public MutableByte(final String value)
	{
		super();
		// Accepts only -128 to 127; anything else throws.
		this.value = Byte.parseByte(value);
	}

	/**
	 * Gets the value as a Byte instance.
	 *
	 * @return the value as a Byte, never null
	 */
	public Byte toByteObject()
	{
		return new Byte(byteValue());
	}

	/**
	 * Gets the value as a Byte instance.
	 *
	 * @return the value as a Byte, never null
	 */
	@Override
	public Object getValue()
	{
		return new Byte(this.value);
	}

	/**
	 * Sets the value.
	 *
	 * @param value the value to set
	 */
	@Override
	public void setValue(final Object value)
	{
		// Throws a class cast exception for a non-Number and a null pointer exception for null.
		setByte(((Number) value).byteValue());
	}

	/**
	 * Increments the value.
	 */
	public void increment()
	{
		// Wraps at the byte limits with no overflow check.
		value++;
	}

	/**
	 * Decrements the value.
	 */
	public void decrement()
	{
		value--;
	}

	/**
	 * Adds a value to the value of this instance.
	 *
	 * @param operand the value to add
	 */
	public void add(final byte operand)
	{
		this.value += operand;
	}

	/**
	 * Adds a value to the value of this instance.
	 *
	 * @param operand the value to add, not null
	 * @throws NullPointerException if the object is null
	 */
	public void addNumber(final Number operand)
	{
		// The operand is narrowed before adding, so 256 adds 0.
		this.value += operand.byteValue();
	}

	/**
	 * Subtracts a value from the value of this instance.
	 *
	 * @param operand the value to subtract
	 */
	public void subtract(final byte operand)
	{
		this.value -= operand;
	}

	/**
	 * Subtracts a value from the value of this instance.
	 *
	 * @param operand the value to subtract, not null
	 * @throws NullPointerException if the object is null
	 */
	public void subtractNumber(final Number operand)
	{
		this.value -= operand.byteValue();
	}

	/**
	 * Returns the value of this MutableByte as a byte.
	 *
	 * @return the numeric value represented by this object after conversion to type byte.
	 */
	@Override
	public byte byteValue()
	{
		return value;
	}

	/**
	 * Returns the value of this MutableByte as a int.
	 *
	 * @return the numeric value represented by this object after conversion to type int.
	 */
	@Override
	public int intValue()
	{
		return value;
	}

	/**
	 * Returns the value of this MutableByte as a long.
	 *
	 * @return the numeric value represented by this object after conversion to type long.
	 */
	@Override
	public long longValue()
	{
		return value;
	}

	/**
	 * Returns the value of this MutableByte as a float.
	 *
	 * @return the numeric value represented by this object after conversion to type float.
	 */
	@Override
	public float floatValue()
	{
		return value;
	}

	/**
	 * Returns the value of this MutableByte as a double.
	 *
	 * @return the numeric value represented by this object after conversion to type double.
	 */
	@Override
	public double doubleValue()
	{
		return value;
	}

	/**
	 * Compares this object to the specified object. The result is {@code true} if and only if the argument is not null and is a MutableByte object that contains the same byte value
	 * as this object.
	 *
	 * @param obj the object to compare with, null returns false
	 * @return <code>true</code> if the objects are the same; <code>false</code> otherwise.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		// Any Number that is not a MutableByte, even a Byte with the same value, is unequal.
		if (obj instanceof MutableByte)
		{
			return value == ((MutableByte) obj).byteValue();
		}
		return false;
	}

	/**
	 * Returns a suitable hash code for this mutable.
	 *
	 * @return a suitable hash code
	 */
	@Override
	public int hashCode()
	{
		// Equal to the signed value, so it matches equals.
		return value;
	}

	/**
	 * Compares this mutable to another in ascending order.
	 *
	 * @param obj the mutable to compare to, not null
	 * @return negative if this is less, zero if equal, positive if greater
	 * @throws NullPointerException if the argument is null
	 * @throws ClassCastException if the argument is not a MutableByte
	 * @see Comparable
	 */
	@Override
	public int compareTo(final Object obj)
	{
		final byte anotherVal = ((MutableByte) obj).value;
		final byte thisVal = this.value;
		// Compares signed bytes, so -1 orders below 0.
		return thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1);
	}

	/**
	 * Returns the String value of this mutable.
	 *
	 * @return the mutable value as a string
	 */
	@Override
	public String toString()
	{
		return String.valueOf(value);
	}

	/**
	 * Sets the value.
	 *
	 * @param value the value to set
	 */
	public void setByte(final byte value)
	{
		this.value = value;
	}
}
