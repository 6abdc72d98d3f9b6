/*
 * Guards lesson folder operations with Spring Security method annotations. Most checks run before
 * the call and test a permission either on the folder's database, found through the
 * manageLessonFolderLocal bean, or on a database id given directly; listFolders instead filters
 * its result after the call.
 */
package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;
import org.springframework.security.access.prepost.PreAuthorize;
import java.util.List;

public interface LessonFolderSecurityService {

    /**
     * The folder is looked up during authorization, so the permission is judged on its database
     * rather than on the folder itself.
     */
    @PreAuthorize("hasPermission(@manageLessonFolderLocal.getLessonFolder(#folderId).getDatabase(),'LESSON_VIEW')")
    LessonFolder2 getFolder(long folderId);

    @PreAuthorize("hasPermission(@manageUserDatabaseLocal.getDatabase(#userDatabaseId),'LESSON_VIEW')")
    List<LessonFolder2> listByUserDatabase(long userDatabaseId);

    /**
     * Here the raw id is the target handed to the permission evaluator, unlike listByUserDatabase,
     * which loads the database first.
     */
    @PreAuthorize("hasPermission(#databaseId,'LESSON_VIEW')")
    List<LessonFolder2> listByDatabase(long databaseId);

    @PreAuthorize("hasPermission(@manageLessonFolderLocal.getLessonFolder(#folderId).getDatabase(),'LESSON_FOLDER_ADD')")
    LessonFolder2 addFolder(long folderId, LessonPacketInfo lesson);

    @PreAuthorize("hasPermission(#databaseId,'LESSON_FOLDER_ADD')")
    LessonFolder2 addFolderToDatabase(long databaseId, LessonPacketInfo packageInfo);

    @PreAuthorize("hasPermission(#databaseId,'LESSON_FOLDER_MOVE')")
    LessonFolder2 moveFolder(long databaseId, long folderId);

    @PreAuthorize("hasPermission(@manageLessonFolderLocal.getLessonFolder(#folderId).getDatabase(),'LESSON_FOLDER_EDIT')")
    LessonFolder2 editFolder(long folderId, LessonPacketInfo packetInfo);

    @PreAuthorize("hasPermission(@manageLessonFolderLocal.getLessonFolder(#folderId).getDatabase(),'LESSON_FOLDER_MOVE')")
    LessonFolder2 relocateFolder(long folderId, long parentFolderId);

    /**
     * Each returned folder whose database lacks LESSON_VIEW is dropped from the list.
     */
    @PostFilter("hasPermission(filterObject.getDatabase(), 'LESSON_VIEW')")
    List<LessonFolder2> listFolders();

    @PreAuthorize("hasPermission(@manageLessonFolderLocal.getLessonFolder(#folderId).getDatabase(),'LESSON_FOLDER_REMOVE')")
    void removeFolder(long folderId) throws ElementStatusException;

}
