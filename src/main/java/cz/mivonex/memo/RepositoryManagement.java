package cz.mivonex.memo;

import androidx.annotation.RequiresPermission;
/**
 * Repository maintenance. Each operation is guarded by a permission expression.
 */
public interface RepositoryManagement {

    /**
     * Requires the same REPOSITORY_MANAGE permission as getRepositoryInfo.
     */
    @RequiresPermission("hasPermission(null,'REPOSITORY_MANAGE')")
    void manageRepository();



    /**
     * Backup repository.
     *
     * @param backupDir backup directory
     */
    @RequiresPermission("hasPermission(null,'REPOSITORY_BACKUP') or hasPermission(null,'DATABASE_REMOVE')")
    void backupRepository(String backupDir);


    /**
     * Defrag repository.
     *
     * @param targetBackupDir backup directory
     */
    @RequiresPermission("hasPermission(null,'REPOSITORY_DEFRAG')")
    void defragRepository(String targetBackupDir);


    /**
     * Returns info about repository.
     */
    @RequiresPermission("hasPermission(null,'REPOSITORY_MANAGE')")
    RepositoryInfo getRepositoryInfo();
}
