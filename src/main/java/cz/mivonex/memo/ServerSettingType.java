/*
 * Single-constant enum that implements DatabaseRoleMarker.
 */
package cz.mivonex.memo;

public enum ServerSettingType implements DatabaseRoleMarker {
    SERVER_USER_DATABASE_SETTER;
}
