/*
 * Marker interface that adds nothing beyond Tagged.
 */
package cz.mivonex.memo;

public interface ValueObject extends Tagged {

}
