/*
 * Import contract covering fetch-mode and conflict queries for a source, the import itself into a
 * root element with options and a task uuid, and progress lookup by uuid; the first three methods
 * can throw ImportException.
 */
package cz.mivonex.memo;

import java.util.List;
import java.util.UUID;

/**
 * Imports a file of one of the import formats into a database.
 */
public interface ImportService {

	List<DatabaseFetchModes> getFetchModes(String sourceIdentifier, long databaseId, ImportFormat type) throws ImportException;

	ImportConflicts findConflicts(String sourceIdentifier, long rootElementId, ImportFormat type, DateCondition condition)
			throws ImportException;

	LessonDatabase importDatabase(String sourceIdentifier, long rootElementId, ImportFormat importerType,
			ImportOptions conditions, UUID taskUuid) throws ImportException;

	ProgressListener getProgress(UUID uuid);
}
