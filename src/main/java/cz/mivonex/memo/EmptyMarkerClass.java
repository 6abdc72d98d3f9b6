/*
 * Empty class that carries no state and defines no methods.
 */
package cz.mivonex.memo;

public class EmptyMarkerClass {
	
}
