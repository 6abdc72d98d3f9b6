package cz.mivonex.memo;

/**
 * Holds the character encoding constant.
 */
public abstract class EncodingConstants {

    /**
     * Character encoding name.
     */
    public static final String ENCODING = "UTF-8";

}
