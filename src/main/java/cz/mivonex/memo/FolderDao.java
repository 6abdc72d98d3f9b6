package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;
import cz.mivonex.memo.server.dto.sync.SyncLessonFolderDTO;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Folder manager interface
 */
public interface FolderDao {
	
	/**
	 * Unlike getFoldersByDatabase, this takes no database argument.
	 */
	public List<LessonFolder> getAllFolders();
	public List<LessonFolder> getSubfolders(long id);
	
	/**
	 * Save the modified folder
	 * 
	 * @param folder the folder to save
	 * @param container container of the folder
	 * @return the saved folder
	 */
	public LessonFolder saveFolder(LessonFolder folder, LessonFolderContainer container);
	
	/**
	 * Takes both the old and the new full path, so the old path must be read before the folder is
	 * altered.
	 */
	public LessonFolder renameFolder(LessonFolder folder, String oldFullPath, String newFullPath);

	/**
	 * Save folder and set last published time.
	 */
	public LessonFolder saveFolderWithDates(LessonFolder folder, String oldFullPath, String newFullPath, Date lastPublished);
	
	/**
	 * Creates folder from exported folder import.
	 * 
	 * @param container container to create folder in
	 * @param exportLessonFolder exported folder
	 * 
	 * @return new created folder
	 */
	public LessonFolder createFolder(LessonFolderContainer container, ExportLessonFolder exportLessonFolder);
	
	/**
	 * Creates folder from import.
	 * 
	 * @param container container to create folder in
	 * @param lessonPacketInfo imported lesson packet info
	 * 
	 * @return new created folder
	 */
	public LessonFolder createFolderFromItem(LessonFolderContainer container, LessonPacketInfo lessonPacketInfo);

	/**
	 * Import from a SyncLessonFolderDTO into the given container, as opposed to createFolder,
	 * which takes an export.
	 */
	public LessonFolder importFolder(LessonFolderContainer container, SyncLessonFolderDTO syncLessonFolderDto);

	
	/**
	 * Set folder as active or inactive.
	 * 
	 * @param folder folder to set active/inactive
	 * @param active true if to activate
	 */
	public void setFolderActive(LessonFolder folder, boolean active) throws ElementStatusException;

	/**
	 * The argument is a full path, as in renameFolder, not a bare folder name.
	 */
	public LessonFolder findFolderByName(String fullpath);
	
	public LessonFolder findFolderByUuid(UUID uuid);
	
	/**
	 * Containers have their own UUID lookup, separate from findFolderByUuid.
	 */
	public LessonFolderContainer findContainerByUuid(UUID uuid);
	
	/**
	 * Delete folder from database
	 * 
	 * @param folder folder to delete
	 */
	public void deleteFolder(LessonFolder folder);
	
	/**
	 * Reload folder from database
	 * 
	 * @param folder folder to reload
	 * 
	 * @return reloaded folder
	 */
	public LessonFolder refreshFolder(LessonFolder folder);
	
	/**
	 * Returns folders of given user database.
	 */
	public List<LessonFolder> getFoldersByDatabase(UserDatabase database);
	
	/**
	 * Selects folders by container UUID rather than by UserDatabase as getFoldersByDatabase does.
	 */
	public List<LessonFolder> getFoldersByContainerUuid(UUID containerUuid);
	
	public LessonFolder findFolderById(long id);
}
