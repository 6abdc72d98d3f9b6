package cz.mivonex.memo;

/**
 * Converter of {@link String} content into another of the same type.
 */
public interface StringConverter {

    /**
     * @param original string representation of the original value
     * @return converted string value
     */
    String convert(String original);
}
