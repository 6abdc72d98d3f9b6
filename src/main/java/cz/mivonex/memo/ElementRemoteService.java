/*
 * Serves folder requests by reading and creating folders through the folder repository and
 * returning them as SyncRecord objects. Creating a folder first loads its parent container by id
 * and fails if it is absent. Creating a subfolder first loads and checks the parent folder. Each
 * new element is converted using a user database that elementStore builds with FetchMode.NO.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;

import java.util.List;

@Component
@ManagedName("manageFolderRemote")
public class ElementRemoteService implements FolderRemoteService {

	@Inject public LearnStorage elementStore;
	@Inject public ParentUpdater containerStore;
	@Inject public FolderRepository3 folderStore;

	@Override
	public List<SyncRecord> getFolders() {
		List<Folder> folders = folderStore.getAllFolders();
		// The unchecked cast assumes the record list holds only SyncRecord values.
		return (List<SyncRecord>) Element.createRecords(folders, null, true);
	}
	
	@Override
	public List<SyncRecord> getSubfolders(final long id) {
		List<Folder> folders = folderStore.getSubfolders(id);
		return (List<SyncRecord>) Element.createRecords(folders);
	}

	@Override
	public SyncRecord createFolder(final long id) {
		// loadContainer also saves the container back through containerStore before the folder is
		// created under it.
		ElementContainer parent = loadContainer(id);
		final Element folder = folderStore.createFolder(parent);
		SyncRecord containerDTO = (SyncRecord) folder.getChanged(
				elementStore.createContainerUserDatabase(folder, DatabaseFetchModes.FetchMode.NO), true);
		// Only this path calls initChildren(0) on the record; createSubfolder returns its record
		// as converted.
		containerDTO.initChildren(0);
		return containerDTO;
	}
	
	@Override
	public SyncRecord createSubfolder(final long parentId, final String name) {
		Folder folder = loadFolder(parentId);
		final Element subfolder = folderStore.addSubfolder(folder, name);
		return (SyncRecord) subfolder.getChanged(
				elementStore.createContainerUserDatabase(subfolder, DatabaseFetchModes.FetchMode.NO), true);
	}
	
	private ElementContainer loadContainer(final long id) {
		ElementContainer parent = containerStore.getElementContainer(id);
		Preconditions2.checkFound(parent, "Element container");
		containerStore.saveElementContainer(parent);
		return parent;
	}

	private Folder loadFolder(final long parentId) {
		final Folder folder = folderStore.getFolderById(parentId);
		Preconditions2.checkFolder(folder);
		return folder;
	}

}
