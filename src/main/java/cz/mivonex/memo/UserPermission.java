package cz.mivonex.memo;

/**
 * User roles of a database.
 */
public enum UserPermission implements DatabaseRoleMarker {
	/**
	 * Reordering the constants changes ordinal() and compareTo results.
	 */
	USER_VIEWER, USER_SETTER
}
