/*
 * Adds no members of its own to the Tagged interface it extends.
 */
package cz.mivonex.memo;

public interface ExtendedEventHandler extends Tagged {
}
