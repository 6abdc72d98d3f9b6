/*
 * Final class with only a no-argument constructor and no state.
 */
package cz.mivonex.memo;

public final class EmptyMarker {

	public EmptyMarker() {
		super();
	}

}
