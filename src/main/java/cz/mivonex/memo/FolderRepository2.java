/*
 * Folder data access built on AbstractDao, looking folders up by parent container, database id or
 * uuid through stored field names.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;

import java.util.List;
import java.util.UUID;

public class FolderRepository2 extends AbstractDao<Folder>  implements FolderRepository {

	@Inject public UserDatabaseService2 sharedAccess;
	@Inject public ElementContainerListener folderStore;

	public FolderRepository2() {
		super(Folder.class);
	}

	@Override
	public void remove(Folder folder) {
		// Removal is passed to the injected container listener; nothing here deletes the folder
		// itself.
		folderStore.onRemove(folder);
	}

	@Override
	public List<Folder> getFoldersByContainer(ElementContainer container) {
		return findAllBy("parent", container);
	}

	@Override
	public List<Folder> getFoldersByDatabaseId(long databaseId) {
		// The default database returns every folder; any other id runs a db4o query on the
		// folder's database.id field.
		if (sharedAccess.isDefaultDatabase(databaseId)) {
			return findAll();
		} else {
			Query query = getObjectContainer().query();
			query.constrain(Folder.class);
			query.descend("database").descend("id").constrain(databaseId);
			return execute(query);
		}
	}

	@Override
	public Folder findByUuid(UUID uuid) {
		return findBy("uuid", uuid);
	}

}
