/*
 * Static shortcuts for drawing random values: each no-argument method passes the shared
 * DEFAULT_RANDOM to its From counterpart, nextInt(int) passes it to nextIntBelow, and every method
 * taking a Random just forwards to it.
 */
package cz.mivonex.memo;

import org.apache.commons.lang.math.JVMRandom;
import java.util.Random;

public class RandomUtils {

    /**
     * One generator, created at class load, serves every method that takes no Random.
     */
    public static final Random DEFAULT_RANDOM = new JVMRandom();


    /**
     * Returns a value from 0 inclusive to the bound exclusive; under java.util.Random's contract a
     * bound of zero or less throws IllegalArgumentException.
     */
    public static int nextIntBelow(Random paramRandom, int paramInt) {
        return paramRandom.nextInt(paramInt);
    }

    public static double nextDoubleFrom(Random paramRandom) {
        return paramRandom.nextDouble();
    }

    public static float nextFloatFrom(Random paramRandom) {
        return paramRandom.nextFloat();
    }

    public static int nextIntFrom(Random paramRandom) {
        return paramRandom.nextInt();
    }

    public static long nextLongFrom(Random paramRandom) {
        return paramRandom.nextLong();
    }

    public static boolean nextBoolean() {
        return nextBooleanFrom(DEFAULT_RANDOM);
    }

    public static double nextDouble() {
        return nextDoubleFrom(DEFAULT_RANDOM);
    }

    public static float nextFloat() {
        return nextFloatFrom(DEFAULT_RANDOM);
    }

    public static int nextInt() {
        return nextIntFrom(DEFAULT_RANDOM);
    }

    public static long nextLong() {
        return nextLongFrom(DEFAULT_RANDOM);
    }

    public static boolean nextBooleanFrom(Random paramRandom) {
        return paramRandom.nextBoolean();
    }

    public static int nextInt(int paramInt) {
        return nextIntBelow(DEFAULT_RANDOM, paramInt);
    }
}
