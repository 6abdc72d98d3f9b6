/*
 * Empty class with no fields or methods beyond its default constructor.
 */
package cz.mivonex.memo;

public class LayoutCallback {
}
