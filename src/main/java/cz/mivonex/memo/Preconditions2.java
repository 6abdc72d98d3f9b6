/*
 * Static argument checks that throw IllegalArgumentException with a message built from a name or
 * the values; the require variants return their argument, so a check can sit inside an expression.
 */
package cz.mivonex.memo;

import java.util.Collection;
import java.util.Objects;

/**
 * Argument checks that throw IllegalArgumentException, naming what failed.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object object) {
        // Uses the generic name, so the message reads "Argument can not be null".
        checkNotNull(object, "Argument");
    }

    public static void checkNotNull(Object object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    public static <T> T requireNonNull(T object) {
        checkNotNull(object);
        return object;
    }

    public static void checkNotEmpty(CharSequence text) {
        // Null and zero-length text fail alike; text of only spaces passes, since only the length
        // is checked.
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException("Text can not be empty");
        }
    }

    public static <T extends CharSequence> T requireNonEmpty(T text) {
        checkNotEmpty(text);
        return text;
    }

    /**
     * A null collection passes; a collection must not hold null.
     */
    public static void checkElementsNotNull(Collection<?> elements) {
        if (elements == null) {
            return;
        }
        for (Object element : elements) {
            if (element == null) {
                // Fails on the first null met; an empty collection passes.
                throw new IllegalArgumentException("Collection can not contain null elements");
            }
        }
    }

    /**
     * Throws when the two values differ.
     */
    public static void equals(Object left, Object right) {
        // Objects.equals treats two nulls as equal, so equals(null, null) passes; the message uses
        // each value's string form.
        if (!Objects.equals(left, right)) {
            throw new IllegalArgumentException(left + " is not equal to " + right);
        }
    }

    public static void checkExists(Object object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " does not exist");
        }
    }

    public static void checkFound(Object object, String name) {
        // checkFound, checkPresent and checkFolder all end here, so each reports "name does not
        // exist" for null.
        checkExists(object, name);
    }

    public static void checkPresent(Object object, String name) {
        checkExists(object, name);
    }

    public static void checkFolder(Object folder) {
        checkExists(folder, "Folder");
    }
}
