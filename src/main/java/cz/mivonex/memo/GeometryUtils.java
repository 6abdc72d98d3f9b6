package cz.mivonex.memo;

/**
 * Utility class for geometric and floating-point calculations.
 */
public final class GeometryUtils {

	public static final float EPSILON = 0.0001f;

	/**
	 * Returns whether v1 + v3 is at least v2.
	 */
	public static boolean sumAtLeast(final float v1, final float v2, final float v3) {
		return v1 + v3 >= v2;
	}

	public static float distance(final float x1, final float y1, final float x2, final float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	public static float max(final float v1, final float v2, final float v3, final float v4) {
		float max = v1;
		// v1 is kept only when it is strictly greater than all three; on ties a later equal value
		// is returned, which is the same maximum.
		if (!(v1 > v2 && v1 > v3 && v1 > v4)) {
			if (v2 > v3 && v2 > v4) {
				max = v2;
			} else if (v3 > v4) {
				max = v3;
			} else {
				max = v4;
			}
		}
		return max;
	}

	/**
	 * Distance from the point (x, y) to the farthest of the four corners of the box l, t, r, b.
	 */
	public static float maxDistanceToCorners(
			final float x,
			final float y,
			final float l,
			final float t,
			final float r,
			final float b) {

		final float distanceToLeftAndTop = GeometryUtils.distance(x, y, l, t);
		final float distanceToRightAndTop = GeometryUtils.distance(x, y, r, t);
		final float distanceToRightAndBottom = GeometryUtils.distance(x, y, r, b);
		final float distanceToLeftAndBottom = GeometryUtils.distance(x, y, l, b);

		return GeometryUtils.max(
			distanceToLeftAndTop,
			distanceToRightAndTop,
			distanceToRightAndBottom,
			distanceToLeftAndBottom);
	}

	/**
	 * Modulo operation similar to java Math.floorMod.
	 * @param x the dividend
	 * @param m the divisor
	 * @return the floor modulus of x and m.
	 */
	public static int floorMod(final int x, final int m) {
		// Java division truncates toward zero, so r is one too high when the signs differ and the
		// division is inexact. Example: floorMod(-7, 3): r = -2, -6 != -7, so r = -3 and the
		// result is 2. m = 0 throws ArithmeticException.
		int r = x / m;
		// if the signs are different and modulo not zero, adjust result
		if ((x ^ m) < 0 && (r * m != x)) {
			r--;
		}
		return x - (r * m);
	}

	/**
	 * Modulo operation similar to java Math.floorMod.
	 * @param x the dividend
	 * @param m the divisor
	 * @return the floor modulus of x and m.
	 */
	public static float floorModFloat(final float x, final int m) {
		// Example: floorModFloat(-7.5f, 3): r = (int) -2.5 = -2, the signs differ and -6 != -7.5,
		// so r = -3 and the result is 1.5.
		int r = (int) (x / m);
		// if the signs are different and modulo not zero, adjust result
		if ((Math.signum(x) * m < 0f) && (r * m != x)) {
			r--;
		}
		return x - (r * m);
	}

	/**
	 * Linear interpolation. Return value between min and max for fraction between 0.0 and 1.0.
	 * @param min value for fraction 0.0
	 * @param max value for fraction 1.0
	 * @param fraction from 0.0 to 1.0
	 * @return linearly interpolated value for fraction
	 */
	public static float lerp(final float min, final float max, final float fraction) {
		// A fraction outside 0..1 extrapolates. lerp(10, 20, 0.25) = 12.5.
		return (1f - fraction) * min + fraction * max;
	}

}
