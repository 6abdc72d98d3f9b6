/*
 * Declares a class with no members of its own.
 */
package cz.mivonex.memo;

public class EmptyMarker3 {
}
