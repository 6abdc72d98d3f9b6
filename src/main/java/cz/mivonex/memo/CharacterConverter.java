package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.AbstractConverter;
/**
 * Converts string to character.
 */
public final class CharacterConverter extends AbstractConverter {

    /**
     * Creates new Character converter.
     */
    public CharacterConverter() {
        super();
    }

    /**
     * Creates new Character converter with the given value.
     *
     * @param value value passed to the base converter
     */
    public CharacterConverter(Object value) {
        super(value);
    }

    @Override
    public String convertToString(Object value) {
        // An empty string gives an empty result rather than throwing.
        String str = value.toString();
        return str.length() == 0 ? "" : str.substring(0, 1);
    }

    @Override
    public Object convertToType(@SuppressWarnings("rawtypes") Class type, Object value) {
        // Throws StringIndexOutOfBoundsException on an empty string, unlike formatFirstChar. Any
        // further characters are dropped.
        return new Character(value.toString().charAt(0));
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Class getDefaultType() {
        return Character.class;
    }
}
