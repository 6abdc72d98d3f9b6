/*
 * Folder contract joining CacheBinding and DeleteRepository, with lookups by containing element
 * container, by database id and by uuid, plus removal.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import java.util.List;
import java.util.UUID;

/**
 * Folder lookups and removal.
 */
public interface FolderRepository extends CacheBinding<Folder>, DeleteRepository<Folder> {

	void remove(Folder folder);

	List<Folder> getFoldersByContainer(ElementContainer container);

	List<Folder> getFoldersByDatabaseId(long databaseId);

	Folder findByUuid(UUID uuid);
}
