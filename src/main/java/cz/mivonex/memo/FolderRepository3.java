/*
 * Declares lookup and creation of folders placed under an ElementContainer parent; folders are
 * found by numeric id, by parent id or by UUID.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;

import java.util.List;
import java.util.UUID;

public interface FolderRepository3 {

    Folder getFolderById(long folderId);

    List<Folder> getAllFolders();

    /**
     * The three addFolder overloads build the new folder from a Folder, from a
     * FolderBackupWrapper, or from a name and an icon number.
     */
    Folder addFolder(ElementContainer parent, final Folder construct);

    Folder addFolder(ElementContainer parent, final FolderBackupWrapper construct);

    Folder addFolder(ElementContainer parent, final String name, final int icon);
    
    Folder addSubfolder(final Folder parent, final String name);

    List<Folder> getSubfolders(long parentId);

    Folder createFolder(ElementContainer parent);
    
    Folder createFolder(ElementContainer parent, UUID uuid, String name);

    Folder getFolderByUuid(UUID uuid);
}
