/*
 * Service for lesson folders. It resolves ids to entities, delegates each change to the injected
 * FolderDao and converts the resulting LessonFolder entities to LessonFolder2 records. Id lookups
 * go through the private get helpers, which run Preconditions2.checkExists on the result, so an
 * unknown id is reported by that check instead of reaching the folder service as null. getFolder
 * is the exception and returns null. Creation and lookup build records with toRecord(true, true);
 * rename and moves use toRecord(true, false).
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.List;

@Component
@ManagedName("manageLessonFolderRemote")
public class LessonFolderFacade implements LessonFolderSecurityService {

    @Inject
    public LessonDao lessonService;

    @Inject
    public FolderDao lessonFolderService;

    @Inject
    public LearnStorage userDatabaseService;

    @Inject
    public TreeStorage databaseService;

    @Override
    public void removeFolder(final long lessonFolderId) throws ElementStatusException {
        final LessonFolder lessonFolder = getLessonFolder(lessonFolderId);
        lessonFolderService.setFolderActive(lessonFolder, false);
    }

    @Override
    public List<LessonFolder2> listFolders() {
        return LessonFolder.toRecords(lessonFolderService.getAllFolders(), true);
    }

    @Override
    public List<LessonFolder2> listByDatabase(final long databaseId) {
        // databaseId goes to getSubfolders without an existence check, unlike the single-entity
        // methods.
        return LessonFolder.toRecords(lessonFolderService.getSubfolders(databaseId), true);
    }

    @Override
    public LessonFolder2 addFolder(final long parentId,
                                              final LessonPacketInfo lessonPacketInfo) {
        // parentId must name an existing folder; the new folder is created under it from the
        // packet info.
        final LessonFolder lessonFolder = getLessonFolder(parentId);
        LessonFolder folder = lessonFolderService.createFolderFromItem(lessonFolder, lessonPacketInfo);
        return folder.toRecord(true, true);
    }

    @Override
    public LessonFolder2 addFolderToDatabase(final long dbId,
                                                final LessonPacketInfo lessonPacketInfo) {
        final Database database = getDatabase(dbId);
        LessonFolder folder = lessonFolderService.createFolderFromItem(database, lessonPacketInfo);
        return folder.toRecord(true, true);
    }

    @Override
    public LessonFolder2 editFolder(final long parentId, final LessonPacketInfo lessonPacketInfo) {
        // parentId identifies the folder that is renamed; only name and description are taken from
        // the packet info.
        final LessonFolder lessonFolder = getLessonFolder(parentId);
        LessonFolder folder = lessonFolderService.renameFolder(lessonFolder, lessonPacketInfo.getName(),
                lessonPacketInfo.getDescription());
        return folder.toRecord(true, false);
    }

    @Override
    public LessonFolder2 relocateFolder(final long folderId, final long parentFolderId) {
        // Both ids are resolved before saveFolder, so an unknown child or parent fails the
        // existence check and nothing is saved.
        final LessonFolder lessonFolder = getLessonFolder(folderId);
        final LessonFolder parentFolder = getLessonFolder(parentFolderId);
        LessonFolder folder = lessonFolderService.saveFolder(lessonFolder, parentFolder);
        return folder.toRecord(true, false);
    }

    @Override
    public LessonFolder2 getFolder(final long folderId) {
        // No checkExists here, so an unknown id yields null.
        final LessonFolder lessonFolder = lessonFolderService.findFolderById(folderId);
        return lessonFolder != null ? lessonFolder.toRecord(true, true) : null;
    }

    @Override
    public List<LessonFolder2> listByUserDatabase(final long userDatabaseId) {
        // Fetched with FetchMode.ONLY_LESSON_STATUSES and then only passed to
        // getFoldersByDatabase.
        final UserDatabase userDatabase = getUserDatabase(userDatabaseId);
        final List<LessonFolder> folders = lessonFolderService.getFoldersByDatabase(userDatabase);
        return LessonFolder.toRecords(folders, true);
    }

    @Override
    public LessonFolder2 moveFolder(final long dbId, final long lesFolderId) {
        // Arguments come database id first and folder id second. The folder is resolved first, so
        // with both ids unknown the folder check fails first.
        final LessonFolder lessonFolder = getLessonFolder(lesFolderId);
        final Database database = getDatabase(dbId);
        LessonFolder folder = lessonFolderService.saveFolder(lessonFolder, database);
        return folder.toRecord(true, false);
    }

    /**
     * Each helper pairs a lookup with checkExists and the label named in its failure, e.g.
     * "Database" here.
     */
    private Database getDatabase(final long dbId) {
        final Database database = databaseService.getDatabaseById(dbId);
        Preconditions2.checkExists(database, "Database");
        return database;
    }

    private UserDatabase getUserDatabase(final long userDatabaseId) {
        final UserDatabase userDatabase = userDatabaseService.getUserDatabase(userDatabaseId, DatabaseFetchModes.FetchMode.ONLY_LESSON_STATUSES);
        Preconditions2.checkExists(userDatabase, "User database");
        return userDatabase;
    }

    private LessonFolder getLessonFolder(final long lessonFolderId) {
        final LessonFolder lessonFolder = lessonFolderService.findFolderById(lessonFolderId);
        Preconditions2.checkExists(lessonFolder, "Lesson folder");
        return lessonFolder;
    }

}
