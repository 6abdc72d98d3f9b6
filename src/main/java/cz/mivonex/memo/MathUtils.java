package cz.mivonex.memo;

/**
 * Minimum and maximum helpers that ignore a {@code NaN} value in favour of the other value.
 */
public class MathUtils {

	/**
	 * <p>
	 * Gets the maximum of two {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If one value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a  value 1
	 * @param b  value 2
	 * @return  the largest of the values
	 */
	public static double max(final double a, final double b) {
		if (Double.isNaN(a)) {
			return b;
		}
		if (Double.isNaN(b)) {
			return a;
		}
		return Math.max(a, b);
	}

	/**
	 * <p>
	 * Gets the maximum of three {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a  value 1
	 * @param b  value 2
	 * @param c  value 3
	 * @return  the largest of the values
	 */
	public static double max3(final double a, final double b, final double c) {
		// Two NaN inputs pass through to the result of the remaining comparison.
		return max(max(a, b), c);
	}

	/**
	 * <p>
	 * Gets the maximum of an array of {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param array  an array of {@code double} values
	 * @return  the largest of the values
	 * @throws java.lang.IllegalArgumentException if {@code array} is empty or {@code null}
	 */
	public static double maxOfDoubles(final double[] array) {
		if (array == null) {
			throw new IllegalArgumentException("The Array must not be null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array cannot be empty.");
		}

		// Finds and returns max
		double max = array[0];
		for (int j = 1; j < array.length; j++) {
			max = max(array[j], max);
		}
		return max;
	}

	/**
	 * <p>
	 * Gets the maximum of two {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If one value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a value 1
	 * @param b value 2
	 * @return  the largest of the values
	 */
	public static float max(final float a, final float b) {
		if (Float.isNaN(a)) {
			return b;
		}
		if (Float.isNaN(b)) {
			return a;
		}
		return Math.max(a, b);
	}

	/**
	 * <p>
	 * Gets the maximum of three {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a value 1
	 * @param b value 2
	 * @param c value 3
	 * @return  the largest of the values
	 */
	public static float max3Floats(final float a, final float b, final float c) {
		return max(max(a, b), c);
	}

	/**
	 * <p>
	 * Gets the maximum of an array of {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#max(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param array  an array of {@code float} values
	 * @return  the largest of the values
	 * @throws java.lang.IllegalArgumentException if {@code array} is empty or {@code null}
	 */
	public static float maxOfFloats(final float[] array) {
		if (array == null) {
			throw new IllegalArgumentException("The Array must not be null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array cannot be empty.");
		}

		// Finds and returns max
		float max = array[0];
		for (int j = 1; j < array.length; j++) {
			max = max(array[j], max);
		}
		return max;
	}

	/**
	 * <p>
	 * Gets the minimum of two {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If one value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a  value 1
	 * @param b  value 2
	 * @return  the smallest of the values
	 */
	public static double min(final double a, final double b) {
		if (Double.isNaN(a)) {
			return b;
		}
		if (Double.isNaN(b)) {
			return a;
		}
		return Math.min(a, b);
	}

	/**
	 * <p>
	 * Gets the minimum of three {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a  value 1
	 * @param b  value 2
	 * @param c  value 3
	 * @return  the smallest of the values
	 */
	public static double min3(final double a, final double b, final double c) {
		return min(min(a, b), c);
	}

	/**
	 * <p>
	 * Gets the minimum of an array of {@code double} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(double, double)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param array  an array of {@code double} values
	 * @return  the smallest of the values
	 * @throws java.lang.IllegalArgumentException if {@code array} is empty or {@code null}
	 */
	public static double minOfDoubles(final double[] array) {
		if (array == null) {
			throw new IllegalArgumentException("The Array must not be null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array cannot be empty.");
		}

		// Finds and returns min
		double min = array[0];
		for (int i = 1; i < array.length; i++) {
			min = min(array[i], min);
		}

		return min;
	}

	/**
	 * <p>
	 * Gets the minimum of two {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If one value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a value 1
	 * @param b value 2
	 * @return  the smallest of the values
	 */
	public static float min(final float a, final float b) {
		if (Float.isNaN(a)) {
			return b;
		}
		if (Float.isNaN(b)) {
			return a;
		}
		return Math.min(a, b);
	}

	/**
	 * <p>
	 * Gets the minimum of three {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param a value 1
	 * @param b value 2
	 * @param c value 3
	 * @return  the smallest of the values
	 */
	public static float min3Floats(final float a, final float b, final float c) {
		return min(min(a, b), c);
	}

	/**
	 * <p>
	 * Gets the minimum of an array of {@code float} values.
	 * </p>
	 *
	 * <p>
	 * If any value is {@code NaN} then the other value is returned. This is different to the
	 * {@link Math#min(float, float)} method, which returns {@code NaN} if either value is
	 * {@code NaN}.
	 *
	 * <p>
	 * Infinity is handled.
	 * </p>
	 *
	 * @param array  an array of {@code float} values
	 * @return  the smallest of the values
	 * @throws java.lang.IllegalArgumentException if {@code array} is empty or {@code null}
	 */
	public static float minOfFloats(final float[] array) {
		if (array == null) {
			throw new IllegalArgumentException("The Array must not be null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array cannot be empty.");
		}
		// Finds and returns min
		float min = array[0];
		for (int i = 1; i < array.length; i++) {
			min = min(array[i], min);
		}
		return min;
	}

}
