/*
 * Declares an empty class with no fields or methods.
 */
package cz.mivonex.memo;

public class EmptyMarker2 {

}
