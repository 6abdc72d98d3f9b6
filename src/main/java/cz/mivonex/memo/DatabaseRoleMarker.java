package cz.mivonex.memo;

/**
 * Marks the enums whose constants name roles; a role stores the constant's name.
 */
public interface DatabaseRoleMarker {

	/**
	 * Enum.name() fulfils this, so an enum implements the marker with no extra code.
	 */
	String name();
}
