package cz.mivonex.memo;

import java.util.List;

/**
 * Folders of the element tree as records.
 */
public interface FolderRemoteService {

	List<SyncRecord> getFolders();

	List<SyncRecord> getSubfolders(long id);

	SyncRecord createFolder(long id);

	/**
	 * Creates a folder named name under the folder with id parentId.
	 */
	SyncRecord createSubfolder(long parentId, String name);
}
