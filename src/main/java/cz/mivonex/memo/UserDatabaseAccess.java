/*
 * Finds open-database records for a user database id, annotated with a permission expression
 * checking USER_DATABASE_OPEN on that id.
 */
package cz.mivonex.memo;

import java.util.List;

public abstract interface UserDatabaseAccess {
    @PermissionCheck("hasPermission(#userDatabaseId,'USER_DATABASE_OPEN')")
    public abstract List<OpenDatabaseInfo> findOpenUserDatabases(long userDatabaseId);
}
