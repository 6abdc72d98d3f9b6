/*
 * Three server-level administrative roles, usable wherever a DatabaseRoleMarker is expected.
 */
package cz.mivonex.memo;

/**
 * Represents server role
 */
public enum ServerRole implements DatabaseRoleMarker {

    SERVER_USER_ADMIN,

    SERVER_DATABASE_ADMIN,

    SERVER_NOTE_ADMIN

}
