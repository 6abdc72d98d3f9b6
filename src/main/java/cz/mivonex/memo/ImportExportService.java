package cz.mivonex.memo;

/**
 * Import and export service of the databases, looked up through the service locator.
 */
public interface ImportExportService {
}
