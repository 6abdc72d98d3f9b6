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
	public List<ElementDTO> getFolders() {
		List<Folder> folders = folderStore.getAllFolders();
		// The unchecked cast assumes the record list holds only ElementDTO values.
		return (List<ElementDTO>) Element.createRecordList(folders, null, true);
	}
	
	@Override
	public List<ElementDTO> getSubfolders(final long id) {
		List<Folder> folders = folderStore.getSubfolders(id);
		return (List<ElementDTO>) Element.createRecords(folders);
	}

	@Override
	public ElementDTO createFolder(final long id) {
		ElementContainer parent = loadContainer(id);
		final Element folder = folderStore.createFolder(parent);
		ElementDTO containerDTO = (ElementDTO) folder.createRecordInDatabase(
				elementStore.loadDefinition(folder, FetchOptions.Mode.NO), true);
		// A new folder has no children, so the count is set directly.
		containerDTO.setChildCount(0);
		return containerDTO;
	}
	
	@Override
	public ElementDTO createSubfolder(final long parentId, final String name) {
		Folder folder = loadFolder(parentId);
		final Element subfolder = folderStore.addSubfolder(folder, name);
		return (ElementDTO) subfolder.createRecordInDatabase(
				elementStore.loadDefinition(subfolder, FetchOptions.Mode.NO), true);
	}
	
	private ElementContainer loadContainer(final long id) {
		ElementContainer parent = containerStore.getContainer(id);
		// Fails when no container has this id, before it is updated.
		Preconditions2.checkFound(parent, "Element container");
		// The container is updated before a folder is created under it.
		containerStore.update(parent);
		return parent;
	}

	private Folder loadFolder(final long parentId) {
		final Folder folder = folderStore.getFolderById(parentId);
		// Checks the folder found for the parent id before a subfolder is added.
		Preconditions2.checkFolder(folder);
		return folder;
	}

}
