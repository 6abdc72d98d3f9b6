package cz.mivonex.memo;

/**
 * Class for reading and writing primitive data types from and to byte array.
 */
public final class ByteArrays {

	/**
	 * Flag values are not used by any method in this class.
	 */
	public static final int TYPE_BYTE_FLAG = 1;
	public static final int TYPE_SHORT_FLAG = 2;
	public static final int BITS_PER_BYTE_SHIFT = Byte.SIZE;
	public static final int BYTE_MASK = 0xFF;
	public static final int LONG_SHIFT_STEP = Byte.SIZE;
	public static final int INT_BYTE_COUNT = Integer.SIZE / BITS_PER_BYTE_SHIFT;

	public ByteArrays() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	/**
	 * Parses decimal string with optional leading '-' sign to long, without overflow checks.
	 *
	 * @param string is string
	 * @return long
	 */
	public static long parseLong(String string) {
		// Null and empty input fall through to the NumberFormatException at the end.
		if ((string != null) && (string.length() != 0)) {
			int length = string.length();
			long result = 0;
			char c = string.charAt(0);
			int i;
			boolean negative;
			if ((c >= '0') && (c <= '9')) {
				i = 0;
				negative = false;
			} else {
				negative = c == '-';
				// A lone "-" or any other non-digit first character is rejected.
				if (!negative || (length == 1)) {
					throw new NumberFormatException(string);
				}
				c = string.charAt(1);
				if ((c < '0') || (c > '9')) {
					throw new NumberFormatException(string);
				}
				i = 1;
			}
			// result is accumulated as negative number
			while (true) {
				long digitResult = result + ('0' - c);
				if (++i == length) {
					// Positive results are negated at the end; the input "9223372036854775808"
					// wraps silently because nothing checks for overflow.
					return negative ? digitResult : -digitResult;
				}
				c = string.charAt(i);
				if ((c < '0') || (c > '9')) {
					throw new NumberFormatException(string);
				}
				result = digitResult * 10;
			}
		}
		throw new NumberFormatException(string);
	}

	/**
	 * Writes long value to 8 bytes, that is to Little Endian, byte array.
	 *
	 * @param value is long value
	 * @param target is target byte array
	 * @param startIndex is start index in byte array
	 */
	public static void writeLong(long value, byte[] target, int startIndex) {
		// The lowest byte goes first: 0x0102 is stored as 02 01 00 00 00 00 00 00.
		for (int i = 0, shift = 0; i < Long.BYTES; i++, shift += LONG_SHIFT_STEP, startIndex++) {
			target[startIndex] = (byte) (value >> shift);
		}
	}

	/**
	 * Writes int value to 4 bytes, that is to Little Endian, byte array.
	 *
	 * @param value is int value
	 * @param target is target byte array
	 * @param startIndex is start index in byte array
	 */
	public static void writeInt(int value, byte[] target, int startIndex) {
		for (int i = 0, shift = 0; i < INT_BYTE_COUNT; i++, shift += BITS_PER_BYTE_SHIFT, startIndex++) {
			target[startIndex] = (byte) (value >> shift);
		}
	}

	/**
	 * Writes short value to 2 bytes, that is to Little Endian, byte array.
	 *
	 * @param value is short value
	 * @param target is target byte array
	 * @param startIndex is start index in byte array
	 */
	public static void writeShort(short value, byte[] target, int startIndex) {
		target[startIndex] = (byte) value;
		// Only two bytes are written, so startIndex + 1 must be inside the array.
		target[startIndex + 1] = (byte) (value >> BITS_PER_BYTE_SHIFT);
	}

	/**
	 * Writes byte value to 1 byte of byte array.
	 *
	 * @param value is byte value
	 * @param target is target byte array
	 * @param startIndex is start index in byte array
	 */
	public static void writeByte(byte value, byte[] target, int startIndex) {
		target[startIndex] = value;
	}

	/**
	 * Writes float value to 4 bytes, that is to Little Endian, byte array.
	 *
	 * @param value is float value
	 * @param target is target byte array
	 * @param startIndex is start index in byte array
	 */
	public static void writeFloat(float value, byte[] target, int startIndex) {
		writeInt(Float.floatToIntBits(value), target, startIndex);
	}

	/**
	 * Reads byte value from 1 byte of byte array.
	 *
	 * @param source is byte array
	 * @param startIndex is start index in byte array
	 * @return byte value
	 */
	public static byte readByte(byte[] source, int startIndex) {
		return source[startIndex];
	}

	/**
	 * Reads short value from 2 bytes, that is from Little Endian, byte array.
	 *
	 * @param source is byte array
	 * @param startIndex is start index in byte array
	 * @return short value
	 */
	public static short readShort(byte[] source, int startIndex) {
		// The low byte is masked so its sign bit cannot leak into the high byte; the high byte
		// keeps its sign, so bytes FF FF read back as -1.
		return (short) ((short) (source[startIndex] & BYTE_MASK) + (source[startIndex + 1] << BITS_PER_BYTE_SHIFT));
	}

	/**
	 * Reads int value from 4 bytes, that is from Little Endian, byte array.
	 *
	 * @param source is byte array
	 * @param startIndex is start index in byte array
	 * @return int value
	 */
	public static int readInt(byte[] source, int startIndex) {
		int value = 0;
		for (int i = 0, shift = 0; i < INT_BYTE_COUNT; i++, shift += BITS_PER_BYTE_SHIFT) {
			// Masking keeps a negative byte from setting the higher bits before it is shifted into
			// place.
			value += (source[startIndex + i] & BYTE_MASK) << shift;
		}
		return value;
	}

	/**
	 * Reads long value from 8 bytes, that is from Little Endian, byte array.
	 *
	 * @param source is byte array
	 * @param startIndex is start index in byte array
	 * @return long value
	 */
	public static long readLong(byte[] source, int startIndex) {
		long value = 0;
		for (int i = 0, shift = 0; i < Long.BYTES; i++, shift += LONG_SHIFT_STEP) {
			// The 0xFFL mask widens to long, so shifts of 32 and more are not reduced modulo 32 as
			// an int shift would be.
			value += (source[startIndex + i] & 0xFFL) << shift;
		}
		return value;
	}

	/**
	 * Reads float value from 4 bytes, that is from Little Endian, byte array.
	 *
	 * @param source is byte array
	 * @param startIndex is start index in byte array
	 * @return float value
	 */
	public static float readFloat(byte[] source, int startIndex) {
		// Round-trips exactly with writeFloat, because both go through the raw IEEE 754 bits.
		return Float.intBitsToFloat(readInt(source, startIndex));
	}

	/** Method tells if n-th item is supposed to be <code>true</code> according percent chance.
	 * <p>
	 * The chance is accumulated for each item and the item is a hit when the accumulated value reaches one.
	 * @param i is item order number
	 * @param percentChance is the value of chance in percent <br>
	 * @return <code>true</code> if passed number i contains chance percent. */
	public static boolean accumulateHit(int i, double percentChance) {
		final double modulus = 1;
		final double n = percentChance / 100;
		double baseResult = 0;
		boolean d = false;

		// With i <= 0 the loop never runs and the result is false.
		for (int j = 1; j <= i; j++) {
			baseResult += n;
			d = false;
			// The 0.001 tolerance absorbs floating-point drift: with 25 percent, four additions of
			// 0.25 can land just below 1.0 and still count as a hit.
			if (baseResult - modulus >= -0.001) {
				baseResult -= modulus;
				d = true;
			}
		}
		return d;
	}
}
