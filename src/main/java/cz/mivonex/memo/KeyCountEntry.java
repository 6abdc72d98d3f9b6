/*
 * Pair of ints exposed as a KeyValue. The key is formatted through NumberFormats.formatOrDash and
 * the value is returned boxed.
 */
package cz.mivonex.memo;

public class KeyCountEntry implements KeyValue {

    public final int key;

    public final int value;

    public KeyCountEntry(int key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return NumberFormats.formatOrDash(key);
    }

    @Override
    public Integer getValue() {
        return value;
    }
}
