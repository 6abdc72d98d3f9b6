package cz.mivonex.memo;

/**
 * A labeled numeric value with a string key.
 */
public interface KeyValue {

    /**
     * Returns the key.
     */
    String getKey();

    /**
     * Returns the value.
     */
    Number getValue();

}
