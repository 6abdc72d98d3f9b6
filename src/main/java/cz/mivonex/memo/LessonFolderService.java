/*
 * Manages lesson folders by persisting them through folderDao and telling containerService when a
 * container's set of folders changes. Every creating method builds a LessonFolder and passes it to
 * addFolder, which saves it and then notifies its parent. Renames go through updateFolder and send
 * no notification. Moves detach the folder from its old container, attach it to the new one, and
 * notify both. setFolderActive deletes a folder, recursively or only when it is empty, with lesson
 * deletion delegated to lessonService.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;
import cz.mivonex.memo.server.dto.sync.SyncLessonFolderDTO;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Local service for lesson folder management.
 *
 */
@Component
@ManagedName("manageLessonFolderLocal")
public class LessonFolderService implements FolderDao {

    @Inject
    public DatabaseRepository databaseService;

    @Inject
    public LessonFolderCallback containerService;

    @Inject
    public EntityLoader folderDao;

    @Inject
    public LessonDao lessonService;
    
    /**
     * Save comes first so the parent is notified only once the folder is stored;
     * createFolderFromItem, importFolder and createFolder all go through here.
     */
    private LessonFolder addFolder(LessonFolder folder) {
        folderDao.save(folder);
        containerService.onFolderChanged(folder.getParent());
        return folder;
    }
    
    /**
     * Used by renameFolder and saveFolderWithDates; the parent is not notified because the
     * folder's membership does not change.
     */
    private LessonFolder updateFolder(LessonFolder folder) {
        folderDao.update(folder);
        return folder;
    }
    
    @Override
    public List<LessonFolder> getAllFolders() {
        return folderDao.findAll();
    }
    
    @Override
    public List<LessonFolder> getSubfolders(long containerId) {
        return folderDao.findByDatabaseId(containerId);
    }

    @Override
    public LessonFolder createFolderFromItem(LessonFolderContainer parent, LessonPacketInfo info) {
        LessonFolder folder = new LessonFolder(parent, info.getName(), info.getDescription());
        addFolder(folder);
        return folder;
    }
    
    @Override
    public void deleteFolder(LessonFolder folder) {
        // A folder with no parent is only removed from storage. No container notification is sent
        // here; setFolderActive sends one after calling this.
        LessonFolderContainer parent = folder.getParent();
        if(parent != null) {
            parent.removeFolder(folder);
        }
        folderDao.remove(folder);
    }
    
    @Override
    public LessonFolder findFolderByName(String name) {
        return folderDao.findByName(name);
    }
    
    @Override
    public LessonFolder findFolderByUuid(UUID uuid) {
        return folderDao.findOneByUuid(uuid);
    }
    
    @Override
    public LessonFolderContainer findContainerByUuid(UUID uuid) {
        return containerService.findByUuid(uuid);
    }
    
    @Override
    public List<LessonFolder> getFoldersByDatabase(UserDatabase database) {
        return folderDao.findNonEmpty();
    }
    
    /**
     * Returns the removed folder, or null when the id matches none. Unlike deleteFolder, it does
     * not touch the parent's collection.
     */
    public LessonFolder removeFolderById(long id) {
        LessonFolder folder = folderDao.load(id);
        if (folder != null) {
            folderDao.remove(folder);
        }
        return folder;
    }

    @Override
    public LessonFolder findFolderById(long id) {
        return folderDao.load(id);
    }
    
    @Override
    public List<LessonFolder> getFoldersByContainerUuid(UUID uuid) {
        return folderDao.findByUuid(uuid);
    }
    
    /**
     * Uses save rather than the update call used by updateFolder.
     */
    @Override
    public LessonFolder refreshFolder(LessonFolder folder) {
        folderDao.save(folder);
        return folder;
    }

    @Override
    public LessonFolder importFolder(LessonFolderContainer parent, SyncLessonFolderDTO folderDto) {
        LessonFolder folder = new LessonFolder(parent, folderDto.getName(), folderDto.getDescription(), folderDto.getUuid()); 
        addFolder(folder);
        return folder;
    }

    @Override
    public LessonFolder createFolder(LessonFolderContainer parent, ExportLessonFolder folderRecord) {
        LessonFolder folder = new LessonFolder(parent, folderRecord); 
        addFolder(folder);
        return folder;
    }

    @Override
    public LessonFolder renameFolder(LessonFolder folder, String newName, String newDescription) {
        folder.setName(newName);
        folder.setDescription(TextUtils.nullIfEmpty(newDescription));
        updateFolder(folder);
        return folder;
    }

    @Override
    public LessonFolder saveFolderWithDates(LessonFolder folder, String newName, String newDescription, Date lastModified) {
        folder.setName(newName);
        folder.setDescription(TextUtils.nullIfEmpty(newDescription));
        // Unlike renameFolder, the changed date is set to the caller's lastModified value.
        folder.setChangedDate(lastModified);
        updateFolder(folder);
        return folder;
    }

    @Override
    public LessonFolder saveFolder(LessonFolder folder, LessonFolderContainer newContainer) {
        // The containers are compared by identity, so a move into the current container returns at
        // once, with no storage call or notification.
        if(folder.getParent() == newContainer) {
            return folder;
        }
        // Membership is changed in both collections and stored before either container is
        // notified, so both notifications see the folder already moved.
        LessonFolderContainer oldContainer = folder.getParent();
        
        // remove from the old collection
        oldContainer.removeFolder(folder);
        
        // add to the new collection
        newContainer.addFolder(folder);
        
        // update the folder
        folderDao.update(folder);
        
        // update folder counters
        containerService.onFolderChanged(oldContainer);
        containerService.onFolderChanged(newContainer);
        
        return folder;
    }
    
    /**
     * Deletes the folder. With iterateSubfolders its subfolders and lessons are deleted first,
     * otherwise the folder has to be empty.
     *
     * @param folder folder to delete
     * @throws ElementStatusException when iterateSubfolders is false and folder is not empty.
     */
    @Override
    public void setFolderActive(LessonFolder folder, boolean iterateSubfolders) throws ElementStatusException {
        // Subfolders are handled depth first, so the deepest folders and their lessons go before
        // their parents; lessons are deleted with the flag false.
        if (iterateSubfolders) {
            for (LessonFolder subfolder : folder.getLessonFolders()) {
                setFolderActive(subfolder, iterateSubfolders);
            }
            for (Lesson lesson : folder.getLessons()) {
                lessonService.deleteLesson(lesson, false);
            }
        } else {
            // Lessons are checked before subfolders, so a folder holding both reports its lesson
            // count.
            if (!folder.getLessons().isEmpty()) {
                throw new ElementStatusException(String.format("Lesson folder is not empty and contains %d lessons!", folder.getLessonCount()));
            }
            if (!folder.getLessonFolders().isEmpty()) {
                throw new ElementStatusException(String.format("Lesson folder is not empty and contains %d subfolders!", folder.getLessonFolders().size()));
            }
        }
        
        // The database and parent are read before deleteFolder detaches the folder; afterwards the
        // parent is notified and the database updated.
        Database database = folder.getDatabase();
        LessonFolderContainer parent = folder.getParent();
        deleteFolder(folder);
        containerService.onFolderChanged(parent);
        databaseService.update(database);
    }

}
