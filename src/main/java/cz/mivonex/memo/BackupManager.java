/*
 * Keeps a rolling set of database backups. backupIfDue gates on a boolean resource and on the time
 * since the last recorded backup, then calls createBackup. createBackup prunes older .db files in
 * the backup folder, copies the given file over the daily backup path and stores the new timestamp
 * in AppPreferences.
 */
package cz.mivonex.memo;

import android.content.res.Resources;

import androidx.annotation.RequiresPermission;

import cz.mivonex.memo.application.MemoApplication;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BackupManager {
	public static final int MAX_BACKUP_FILES = 3;

	public static final int BACKUP_INTERVAL_DAYS = 7;

	/**
	 * The parameter is the copy source, not the destination; the destination is always
	 * RepositoryFiles.getDailyBackupFile().
	 */
	public static void createBackup(File backupFile) {
		try {
			File repositoryFile = RepositoryFiles.getDailyBackupFile();
			// Arrays.asList returns a fixed-size list backed by the array, so sorting works in
			// place, but adding or removing elements would throw.
			List<File> files = Arrays.asList(FileUtils.listFilesByFilter(repositoryFile.getParentFile(), "db"));
			// The literal 3 equals MAX_BACKUP_FILES; with 5 files, indices 2, 3 and 4 are deleted
			// after sorting.
			if (files.size() >= 3) {
				Collections.sort(files, new BackupFileComparator());
				// only the first two files in sorted order are kept, the new copy is the third
				for (int idx = MAX_BACKUP_FILES - 1; idx < files.size(); idx++) {
					File file = (File) files.get(idx);
					file.delete();
					String message = "Removed file backup file: " + file;
					Logger2.info(BackupManager.class, message);
				}
			}
			FileUtils.copyFile(backupFile.getAbsolutePath(), repositoryFile.getAbsolutePath());
			// The timestamp is written only after the copy succeeds, so a failed copy leaves the
			// old time and the next due check tries again.
			AppPreferences.setLastRepositoryBackup(MemoApplication.getInstance(), System.currentTimeMillis());
		} catch (IOException ex) {
			// IOException is logged and swallowed, so callers cannot tell whether the backup
			// happened.
			Logger2.error(BackupManager.class, "Repository backuping failed", ex);
		}
	}

	@RequiresPermission(allOf = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
	public static void backupIfDue(File repositoryFile) {
		Resources resources = MemoApplication.getInstance().getResources();
		if (resources.getBoolean(R.bool.automatic_backup)) {
			long lastBackup = AppPreferences.getLastRepositoryBackup(MemoApplication.getInstance());
			long now = System.currentTimeMillis();
			// Despite its name, this holds the whole interval: 7 days is 604800000 ms.
			long day = TimeUnit.DAYS.toMillis(BACKUP_INTERVAL_DAYS);
			// The comparison is strict, so a backup exactly 7 days old is not yet due.
			if (now - lastBackup > day)
				createBackup(repositoryFile);
		}
	}
}
