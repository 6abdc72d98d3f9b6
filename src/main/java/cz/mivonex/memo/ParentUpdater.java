/*
 * Operations to look up element containers (all, by id, by UUID), load their children and save
 * them, plus fetch a database by id.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.ElementContainer;
import java.util.List;
import java.util.UUID;

/**
 * Updates element containers after their children change.
 */
public interface ParentUpdater {

	List<ElementContainer> getElementContainers();

	void saveElementContainer(ElementContainer container);

	Database getDatabase(long id);

	void loadChildren(ElementContainer container);

	ElementContainer getElementContainer(long id);

	ElementContainer getElementContainerByUuid(UUID uuid);
}
