/*
 * Folder service over injected repositories. Each creation path builds a Folder under a parent
 * container, sets its fields and inserts it. All paths except createFolder with a UUID go through
 * saveFolder, which also saves the parent container and updates the parent's database. Lookups
 * pass straight to FolderRepository.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;

import java.util.List;
import java.util.UUID;

@Component
@ManagedName("manageFolderLocal")
public class FolderManager implements FolderRepository3 {

  @Inject
  public ParentUpdater containerRepository;
  @Inject
  public FolderRepository folderRepository;
  @Inject
  public TreeStorage databaseRepository;

  @Override
  public Folder getFolderById(long folderId) {
    return folderRepository.getById(folderId);
  }

  @Override
  public List<Folder> getAllFolders() {
    return folderRepository.getAll();
  }

  @Override
  public Folder addFolder(ElementContainer parent, Folder folderDTO) {

    Folder newFolder = new Folder(parent);
    // Title is set before saveFolder inserts, so it is part of that insert.
    newFolder.setTitle(folderDTO.getTitle());

    return saveFolder(newFolder);
  }

  @Override
  public List<Folder> getSubfolders(long folderId) {

    // The folder is resolved by id first, and its direct container children are then fetched.
    return folderRepository.getFoldersByContainer(getFolderById(folderId));
  }

  @Override
  public Folder createFolder(ElementContainer parent) {

    Folder folder = new Folder(parent);
    return saveFolder(folder);
  }

  @Override
  public Folder getFolderByUuid(UUID uuid) {
    return folderRepository.findByUuid(uuid);
  }

  @Override
  public Folder addFolder(ElementContainer parent, String name, int ordinal) {

    Folder folder = new Folder(parent, ordinal);
    folder.setTitle(name);

    return saveFolder(folder);
  }

  @Override
  public Folder createFolder(ElementContainer parent, UUID uuid, String name) {

    Folder folder = new Folder(parent, uuid);
    folder.setTitle(name);

    // Inserts the folder only; unlike the saveFolder paths, the parent container and its database
    // are not saved here.
    folderRepository.insert(folder);
    return folder;
  }

  /**
   * Inserts the folder, then saves its parent container, then updates the database that parent
   * belongs to. All folder fields must be set before this call, because nothing on the folder is
   * saved afterward.
   */
  private Folder saveFolder(Folder folder) {
    folderRepository.insert(folder);

    ElementContainer parent = folder.getParent();

    containerRepository.saveElementContainer(parent);
    databaseRepository.updateDatabase(parent.getDatabase());

    return folder;
  }

  @Override
  public Folder addFolder(ElementContainer parent, FolderBackupWrapper folderDTO) {

    Folder folder = new Folder(parent, folderDTO.getUuid());
    // Restores the backed-up title, validity, timestamps and id field, and reuses the backup's
    // UUID, so a restored folder keeps its identity instead of getting fresh values.
    folder.restoreFields(folderDTO.getTitle(), folderDTO.isValid(), folderDTO.getCreated(), folderDTO.getChanged(), folderDTO.getLoaded(), folderDTO.getSuperMemoId());

    return saveFolder(folder);
  }

  @Override
  public Folder addSubfolder(Folder parent, String subfolderTitle) {

    // Creates a new folder under the given one and saves it.
    Folder subfolder = new Folder(parent);
    subfolder.setTitle(subfolderTitle);
    return saveFolder(subfolder);
  }
}
