/*
 * Declares a single getName accessor for types that expose a name.
 */
package cz.mivonex.memo;

public interface Describable {

	String getName();
}
