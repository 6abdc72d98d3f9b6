/*
 * Delegates container lookups and saves to the injected container service. getDatabase and
 * loadChildren additionally activate objects one level deep, so their direct fields are loaded
 * before use.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.List;
import java.util.UUID;

@Component
@ManagedName("manageElementContainerLocal")
public class LocalElementContainerManager implements ParentUpdater
{
	@Inject
	public ElementContainerListener containerService;

	@Override
	public List<ElementContainer> getElementContainers()
	{
		return containerService.getAll();
	}

	@Override
	public void saveElementContainer(ElementContainer container)
	{
		containerService.store(container);
	}

	@Override
	public Database getDatabase(long id)
	{
		ElementContainer managedContainer = containerService.getById(id);
		if (managedContainer == null)
		{
			// An unknown id yields null rather than an exception.
			return null;
		}

		containerService.activate(managedContainer, 1); // directly containing elements
		// The container must be activated before its database reference can be read, and the
		// database is then activated the same way so its own direct fields are filled.
		Database database = managedContainer.getDatabase();
		containerService.activate(database, 1); // directly containing elements
		return database;
	}

	@Override
	public void loadChildren(ElementContainer container)
	{
		containerService.activateField(container, "children", 1);
	}

	@Override
	public ElementContainer getElementContainer(long id)
	{
		return containerService.getById(id);
	}

	@Override
	public ElementContainer getElementContainerByUuid(UUID uuid)
	{
		return containerService.findByUuid(uuid);
	}
}
