package cz.mivonex.memo;

/**
 * Delegates to toString and throws on a null object.
 */
public class DefaultStringConverter implements StringConversions.StringConverter {

    @Override
    public String toString(Object object) {
        return object.toString();
    }
}
