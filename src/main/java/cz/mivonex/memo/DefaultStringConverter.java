/*
 * Converts any object to text with its own toString, so a null object throws NullPointerException.
 */
package cz.mivonex.memo;

public class DefaultStringConverter implements StringArrays.StringConverter {

    @Override
    public String toString(Object object) {
        return object.toString();
    }
}
