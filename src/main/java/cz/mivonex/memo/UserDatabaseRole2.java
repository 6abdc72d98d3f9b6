package cz.mivonex.memo;

/**
 * Role of access to the user database.
 */
public enum UserDatabaseRole2 implements DatabaseRoleMarker {

	/**
	 * Opener role.
	 */
	USER_DATABASE_OPENER,
	/**
	 * Setter role.
	 */
	USER_DATABASE_SETTER,
	/**
	 * Learner role.
	 */
	USER_DATABASE_LEARNER;
}
