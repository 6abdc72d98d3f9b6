/*
 * Declares the operations on lesson databases and guards every one except isAvailable with a
 * security expression. Single-database methods use PermissionCheck expressions that refer to their
 * id or name argument through #. List methods use Spring Security's PostFilter, which drops from
 * the returned list every database the caller lacks DATABASE_VIEW on.
 */
package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;

import java.util.List;

public interface DatabaseService {

    @PermissionCheck("hasPermission(#databaseName,'DATABASE_VIEW')")
    LessonDatabase getDatabaseByName(String databaseName);

    /**
     * PostFilter filters the returned collection in place, so implementations must return a
     * modifiable list.
     */
    @PostFilter("hasPermission(filterObject, 'DATABASE_VIEW')")
    List<LessonDatabase> getDatabasesOfUser(long userId);
    
    @PostFilter("hasPermission(filterObject, 'DATABASE_VIEW')")
    List<LessonDatabase> getAllDatabases();

    /**
     * The target is null, so the check depends on the permission alone, not on which database id
     * is removed.
     */
    @PermissionCheck("hasPermission(null,'DATABASE_REMOVE')")
    void removeDatabase(long id);

    @PermissionCheck("hasPermission(#databaseId,'DATABASE_CLEANUP')")
    LessonDatabase cleanupDatabase(long databaseId, DatabaseCleanupSettings settings) throws ElementStatusException;
    
    @PermissionCheck("hasPermission(#databaseId,'DATABASE_SET')")
    LessonDatabase updateDatabase(long databaseId, String databaseName, DatabaseSettings2 settings) throws UserNameTakenException, MemoException3, DuplicateUserNameException;
    
    @PermissionCheck("hasPermission(null,'DATABASE_ADD')")
    LessonDatabase createDatabase(String name, DatabaseSettings2 settings, long userId) throws UserNameTakenException, MemoException3, DuplicateUserNameException;

    @PermissionCheck("hasPermission(#databaseId,'ELEMENT_DUPLICITY_IGNORE')")
    DuplicitiesDto ignoreDuplicity(long databaseId, ItemGroup itemGroup) throws ElementStatusException;

    @PermissionCheck("hasPermission(#databaseId,'ELEMENT_DUPLICITY_UNIGNORE')")
    DuplicitiesDto unignoreDuplicity(long databaseId, ItemGroup itemGroup) throws ElementStatusException;

    @PermissionCheck("hasPermission(#databaseId,'DATABASE_VIEW')")
    LessonDatabase getDatabase(long databaseId);

    boolean isAvailable();

}
