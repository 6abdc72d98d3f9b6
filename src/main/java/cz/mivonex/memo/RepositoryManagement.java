package cz.mivonex.memo;

import org.springframework.security.access.prepost.PreAuthorize;
/**
 * Repository maintenance. Each operation is guarded by a permission expression.
 */
public interface RepositoryManagement {

    /**
     * Requires the same REPOSITORY_MANAGE permission as getRepositoryInfo.
     */
    @PreAuthorize("hasPermission(null,'REPOSITORY_MANAGE')")
    void manageRepository();



    /**
     * Backup repository.
     *
     * @param backupDir backup directory
     */
    @PreAuthorize("hasPermission(null,'REPOSITORY_BACKUP') or hasPermission(null,'DATABASE_REMOVE')")
    void backupRepository(String backupDir);


    /**
     * Defrag repository.
     *
     * @param targetBackupDir backup directory
     */
    @PreAuthorize("hasPermission(null,'REPOSITORY_DEFRAG')")
    void defragRepository(String targetBackupDir);


    /**
     * Returns info about repository.
     */
    @PreAuthorize("hasPermission(null,'REPOSITORY_MANAGE')")
    RepositoryInfo getRepositoryInfo();
}
