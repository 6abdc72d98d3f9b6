/*
 * Enumerates the administrative roles, each usable wherever a DatabaseRoleMarker is expected.
 */
package cz.mivonex.memo;

public enum AdminRole implements DatabaseRoleMarker {
	APPLICATION_ADMIN,
	USER_ADMIN,
	DATABASE_ADMIN,
	RIGHT_ADMIN,
	REPOSITORY_BACKUPER}
