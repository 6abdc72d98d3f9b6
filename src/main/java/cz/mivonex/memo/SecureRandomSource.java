/*
 * A Random subclass whose overridden value methods draw from one static Random shared by all
 * instances, with static helpers for non-negative longs. nextInt() and nextLong() return only
 * non-negative values, while the byte, Gaussian and reseeding calls throw.
 */
package cz.mivonex.memo;

import java.util.Random;

/**
 * Random source backed by one shared {@link Random} instance; seeding is not supported.
 * 
 */
public final class SecureRandomSource extends Random {

    public static final long serialVersionUID = 1L;

    public static final Random random = new Random();

    public boolean seeded = false;

    /**
     * Random's constructor calls setSeed while seeded is still false, so construction succeeds and
     * only later setSeed calls throw.
     */
    public SecureRandomSource() {
        this.seeded = true;
    }

    public static long nextPositiveLong() {
        return random.nextLong() & Long.MAX_VALUE;
    }

    @Override
    public boolean nextBoolean() {
        return random.nextBoolean();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double nextDouble() {
        return random.nextDouble();
    }

    @Override
    public float nextFloat() {
        return random.nextFloat();
    }

    @Override
    public synchronized double nextGaussian() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int nextInt() {
        return nextInt(Integer.MAX_VALUE);
    }

    @Override
    public long nextLong() {
        return nextLong(Long.MAX_VALUE);
    }

    @Override
    public synchronized void setSeed(long seed) {
        if (seeded) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A power-of-two bound takes the top bits: for n 8, bitLength(7) is 3, so a 63-bit value
     * shifted right by 60 gives 0 to 7. Other bounds use the remainder and redraw when bits - val
     * + n - 1 overflows, which removes the bias of the last partial block.
     */
    public static long nextLong(long n) {
        if (n <= 0) {
            throw new IllegalArgumentException("Upper bound for nextInt must be positive");
        } else if ((-n & n) == n) {
            return (nextPositiveLong() >> (63 - bitLength(n - 1)));
        } else {
            for (;;) {
                long bits = nextPositiveLong();
                long val = bits % n;
                if (bits - val + (n - 1) < 0)
                    continue;
                return val;
            }
        }
    }

    @Override
    public int nextInt(int i) {
        return random.nextInt(i);
    }

    /**
     * Counts significant bits, so 7 gives 3 and 0 gives 0. If the left-shifted copy turns negative
     * first, the top bit has been reached and 64 minus the shifts is returned; a negative n gives
     * 64.
     */
    public static int bitLength(long n) {
        long l = n;
        int i = 0;
        while (true) {
            if (l >= 0) {
                if (n == 0) {
                    return i;
                }
                ++i;
                l <<= 1;
                n >>= 1;
            } else {
                return 64 - i;
            }
        }
    }
}
