/*
 * Static helpers for char and object arrays; the class cannot be instantiated.
 */
package cz.mivonex.memo;

/**
 * Array helpers.
 */
public final class ArrayUtils2 {

    private ArrayUtils2() {
    }

    public static char[] concatChars(char[] first, char[] second) {
        // Both arrays must be non-null. The result holds first's chars and then second's; for
        // example, {a,b} and {c} give {a,b,c}.
        char[] result = new char[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static boolean contains(Object[] array, Object value) {
        for (Object element : array) {
            // A null element matches only a null value; otherwise equals decides.
            if (element == null ? value == null : element.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
