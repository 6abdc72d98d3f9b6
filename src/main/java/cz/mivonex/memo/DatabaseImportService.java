/*
 * Routes import requests to the importer registered for a format, after checking that the target
 * database or root container exists. Callers can list a source's user databases, look for
 * conflicts, and run the import itself. The import registers a ProgressListener under the caller's
 * task UUID in a shared concurrent map, so getProgress can be polled from another thread while it
 * runs. setImporters replaces the importer map as a whole and must run before any of the import
 * calls.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@Component
@ManagedName("importDatabaseRemote")
public class DatabaseImportService implements ImportService
{
	@Inject
	public TreeStorage databaseManager;
	@Inject
	public ParentUpdater containerManager;

	/**
	 * Stays null until setImporters copies the given map into a fresh concurrent map.
	 */
	public ConcurrentMap<ImportFormat, AbstractImporter<?>> importers;

	/**
	 * Entries are added per import and are not removed in this class, so progress stays readable
	 * after an import ends.
	 */
	public final ConcurrentMap<UUID, ProgressListener> importTasks = new ConcurrentHashMap<UUID, ProgressListener>();

	private Database getRequiredDatabase(long databaseId)
	{
		Database database = databaseManager.getDatabaseById(databaseId);
		Preconditions2.checkExists(database, "Database");
		return database;
	}

	private ElementContainer getRequiredRootContainer(long id)
	{
		final ElementContainer container = containerManager.getElementContainer(id);
		Preconditions2.checkExists(container, "Root element");
		return container;
	}

	private AbstractImporter<?> getImporter(ImportFormat type)
	{
		AbstractImporter<?> importer = this.importers.get(type);
		if (importer == null)
		{
			throw new IllegalStateException("Unsupported importer for " + type);
		}
		return importer;
	}

	@Override
	public List<DatabaseFetchModes> getFetchModes(String sourceIdentifier, long databaseId, ImportFormat type) throws ImportException
	{
		AbstractImporter<?> importer = getImporter(type);
		Database database = getRequiredDatabase(databaseId);
		return UserDatabase.toSummaries(importer.findUserDatabases(sourceIdentifier, database));
	}

	@Override
	public ImportConflicts findConflicts(String sourceIdentifier, long rootElementId, ImportFormat type, DateCondition condition)
			throws ImportException
	{
		// Returns null without touching the importer or container when the condition says nothing
		// is being imported.
		if (!condition.isImporting())
		{
			return null;
		}

		AbstractImporter<?> importer = getImporter(type);
		ElementContainer container = getRequiredRootContainer(rootElementId);
		ImportConflicts importConflicts = importer.loadElements(sourceIdentifier, container, condition);
		return importConflicts;
	}

	@Override
	public LessonDatabase importDatabase(String sourceIdentifier, long rootElementId, ImportFormat importerType,
			ImportOptions conditions, UUID taskUuid) throws ImportException
	{
		AbstractImporter<?> importer = getImporter(importerType);
		ElementContainer container = getRequiredRootContainer(rootElementId);
		// The entry count is taken first so the listener starts with a known total; the raw cast
		// lets the wildcard-typed importer accept these arguments.
		int total = ((AbstractImporter) importer).countExportEntries(sourceIdentifier, conditions);
		ProgressListener progressListener = new ProgressListener(total);
		// Registered before the import starts so getProgress can see it while the blocking import
		// call runs.
		importTasks.put(taskUuid, progressListener);
		((AbstractImporter) importer).importDatabase(sourceIdentifier, container, conditions, progressListener);
		return container.getDatabase().toRecord();
	}

	@Override
	public ProgressListener getProgress(UUID uuid)
	{
		return importTasks.get(uuid);
	}

	public void setImporters(Map<ImportFormat, AbstractImporter<?>> importers)
	{
		this.importers = new ConcurrentHashMap<ImportFormat, AbstractImporter<?>>(importers);
	}
}
