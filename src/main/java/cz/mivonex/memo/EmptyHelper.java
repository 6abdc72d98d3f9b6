/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cz.mivonex.memo;

public class EmptyHelper {
}
