package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for histogram operations.
 */
public class HistogramUtils {

    /**
     * Natural logarithm of 2 for logarithm base conversion.
     */
    public static final double LOG_2 = Math.log(2);

    /**
     * Builds histogram for the given data points.
     *
     * @param values values to create histogram for
     * @return histogram for the given data points
     */
    public static List<IntervalCounter> buildHistogram(List<Float> values) {
        List<IntervalCounter> buckets = new ArrayList<>(10);
        for (Float value : values) {
            // The bucket index is ceil(log2(value)) with a floor of 0: 5 gives 3 (interval 4..8),
            // 8 gives 3, and any value of 1 or less gives 0. A null value throws on unboxing.
            int bucketIndex = (int) Math.max(Math.ceil(Math.log(value) / LOG_2), 0);
            if (buckets.size() < bucketIndex + 1) {
                // Grows the list lazily, so the result only has buckets up to the largest value
                // and is empty for empty input.
                ensureBuckets(buckets, bucketIndex);
            }
            buckets.get(bucketIndex).increment();
        }
        return buckets;
    }

    /**
     * Ensures that each of the buckets have counter.
     *
     * @param buckets counters up to the given index
     * @param index maximal index to prepare
     */
    public static void ensureBuckets(List<IntervalCounter> buckets, int index) {
        for (int i = buckets.size(); i <= index; i++) {
            // Bucket i covers (2^(i-1), 2^i]; bucket 0 covers 0..1. Shifting 1 by more than 30
            // overflows int, so values above 2^30 produce wrong bounds.
            int lowerBound = i > 0 ? (1 << (i - 1)) : 0;
            buckets.add(new IntervalCounter(lowerBound, 1 << i));
        }
    }
}
