/*
 * Argument checks that throw IllegalArgumentException with a short message when a value breaks the
 * rule. The number checks compare doubleValue, so they accept any Number subtype. Several checks
 * build on checkNotNull, which means a null input fails with "Object can not be null" before the
 * real check runs.
 */
package cz.mivonex.memo;

import java.util.Collection;
import java.util.Iterator;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state. This allows constructs such as
 * <pre>
 *     if (foo == null)
 *         throw new IllegalArgumentException("foo");</pre>
 * <p>
 * to be replaced with the more compact
 * <pre>
 *     checkNotNull(foo);</pre>
 */
public class Preconditions {
    public Preconditions() {
        // Any attempt to create an instance throws, so the class is used only through its static
        // methods.
        throw new UnsupportedOperationException("This class is not instantiable");
    }

    public static void equals(int left, int right) {
        if (left != right) {
            // For example, equals(3, 4) fails with "Number 3 is not equal to number 4".
            throw new IllegalArgumentException(
                    "Number " + left + " is not equal to number " + right);
        }
    }

    public static void checkNonNegative(Number number) {
        checkNotNull(number);

        // Zero passes this check; checkPositive is the one that rejects zero.
        if (number.doubleValue() < 0) {
            throw new IllegalArgumentException(
                    "Number can not have negative value");
        }
    }


    public static void checkNoNullItems(Collection<?> items, String parameterName) {
        // A null collection is accepted here; only null elements inside a collection are rejected.
        if (items != null) {
            for (Object object : items) {
                if (object == null) {
                    throw new IllegalArgumentException(parameterName
                            + " can not have null item");
                }
            }
        }
    }

    public static void checkNotEmptyCollection(Collection<?> collection) {
        checkNotNull(collection);
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Collection can not be empty");
        }
    }

    public static void checkCollectionNoNullItems(Collection<?> collection) {
        checkNoNullItems(collection, "Collection");
    }

    public static void checkNotNullWithMessage(Object object, String parameterName) {
        if (object == null) {
            throw new IllegalArgumentException(parameterName
                    + " can not be null");
        }
    }

    public static void checkNotEmptyString(CharSequence string) {
        checkNotNull(string);
        if (string.length() == 0) {
            throw new IllegalArgumentException("String can not be empty");
        }
    }

    public static void checkNotNull(Object object) {
        checkNotNullWithMessage(object, "Object");
    }

    public static void checkPositive(Number number) {
        // Zero is tested before sign, so 0 fails with the zero message and -2 fails with the
        // negative one.
        checkNotZero(number);
        checkNonNegative(number);
    }

    public static void checkNotZero(Number number) {
        checkNotNull(number);

        if (number.doubleValue() == 0) {
            throw new IllegalArgumentException("Number can not have value zero");
        }
    }

}
