/*
 * Holds a running count tagged with an integer range, exposed through KeyValue with the key
 * "from-to" and the count as the value. Callers call increment; nothing checks what is counted
 * against the range.
 */
package cz.mivonex.memo;

public class IntervalCounter implements KeyValue {
    public final int intervalFrom;
    public final int intervalTo;
    public int count;

    public IntervalCounter(int from, int to) {
        // Equal bounds are allowed; only a `to` below `from` is rejected, so (5, 3) throws and (4,
        // 4) gives key "4-4".
        if (to < from) {
            throw new IllegalArgumentException("Interval from is lower then interval to");
        }
        intervalFrom = from;
        intervalTo = to;
        count = 0;
    }

    public String getInterval() {
        return intervalFrom + "-" + intervalTo;
    }

    @Override
    public String getKey() {
        return getInterval();
    }

    public void increment() {
        ++count;
    }

    @Override
    public String toString() {
        return getInterval() + ": " + getValue();
    }

    @Override
    public Integer getValue() {
        return count;
    }
}
