/*
 * Converts nullable Booleans to and from text, with NOT_DEFINED standing for null in both
 * directions.
 */
package cz.mivonex.memo;

public final class BooleanConverter {

    public static final String NOT_DEFINED = "";

    public static String format(Boolean value) {

        return value != null ? value.toString() : NOT_DEFINED;
    }

    public static Boolean parse(String value) {

        if(value == null || value.equals(NOT_DEFINED))
            return null;

        // Any text except "true", in any case, parses as false.
        return Boolean.valueOf(value);
    }
}
