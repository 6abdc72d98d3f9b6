package cz.mivonex.memo;

import java.util.UUID;

/**
 * Exports a database to a file in one of the export formats.
 */
public interface ExportServiceApi {

	void startExport(long databaseId, String exportPath, ExportFormat exportFormat, Validatable exportProperties,
			UUID exportUUID) throws CauseException;

	/**
	 * Looks up the state by the UUID given to startExport.
	 */
	ProgressListener getExportState(UUID uuid);
}
