/*
 * Contract for objects that expose a long identifier through getId.
 */
package cz.mivonex.memo;

public interface Nameable {

	long getId();
}
