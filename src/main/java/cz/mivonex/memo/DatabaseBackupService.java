package cz.mivonex.memo;

/**
 * Backup service of the databases, looked up through the service locator.
 */
public interface DatabaseBackupService {
}
