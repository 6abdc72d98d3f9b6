package cz.mivonex.memo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;

import androidx.annotation.RequiresPermission;
import androidx.core.content.PermissionChecker;

import cz.mivonex.memo.application.MemoApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Contains access to physical files that are stored directly on the device (excluding resource files located in
 * application's classpath.
 */
public class RepositoryFiles {
	
	/**
	 * Directory of database file directory.
	 */
	public static final String DB_DIRECTORY_NAME = "db";

	/**
	 * Name of the database file used as initial repository.
	 */
	public static final String REPOSITORY_FILE_NAME = "memo.db";
	
	/**
	 * Directory for storing backup files.
	 */
	public static final String BACKUP_DIRECTORY_NAME = "backup";
	
	/**
	 * Get daily database backup file.
	 * @return the backup file for today
	 */
	@SuppressLint("SimpleDateFormat")
	public static File getDailyBackupFile() {
		File backupDir = getBackupDirectory();
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
		// The name uses the device's local date, so every backup made on one day goes to the same
		// file.
		String dailyBackupFileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".db";
		return new File(backupDir, dailyBackupFileName);
	}

	/**
	 * Open Memo repository using external storage.
	 * @return the existing or created repository
	 */
	@RequiresPermission(
			allOf = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }
	)
	public static File openRepository() {
		Application context = MemoApplication.getInstance();
		// Only read permission is checked here, even though write permission is also declared.
		if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			throw new IllegalStateException("Database read access has been rejected");
		}

		// Find database file
		File databaseFile;
		try {
			databaseFile = getRepositoryFile();
		} catch (SecurityException e) {
			throw new IllegalStateException("Database read access has been rejected");
		}

		if (databaseFile.exists()) {
			Logger2.info(RepositoryFiles.class, "Existing repository file is used, path: %s", databaseFile);
			return databaseFile;
		}

		// When it does not exist, create it and copy the database from the application assets
		try {
			// A failure here or during the copy calls exit. If exit returns, the method goes on,
			// and the file may be empty.
			Objects.requireNonNull(databaseFile.getParentFile()).mkdirs();
			databaseFile.createNewFile();
			Logger2.info(RepositoryFiles.class, "Initial repository has been created at: %s", databaseFile);
		} catch (Exception e) {
			Logger2.error(RepositoryFiles.class, "Initial repository creating failed", e);
			MemoApplication.exit();
		}
		AssetManager assetManager = context.getAssets();
		try {
			FileUtils.copyStreamToFile(assetManager.open(REPOSITORY_FILE_NAME), databaseFile);
			Logger2.info(RepositoryFiles.class, "Initial repository has been copied to: %s", databaseFile);
		} catch (Exception e) {
			Logger2.error(RepositoryFiles.class, "Initial repository copying failed", e);
			MemoApplication.exit();
		}

		// The freshly copied size is recorded as the baseline for defragmentation.
		AppPreferences.setLastRepositoryDefragmentationSize(context, databaseFile.length());

		return databaseFile;
	}

	/**
	 * Get backup directory of application's repository.
	 * @return directory used for the backup of the repository file
	 */
	public static File getBackupDirectory() {
		File storageDirectory = getStorageDirectory();
		File backupDir = new File(storageDirectory, BACKUP_DIRECTORY_NAME);
		return backupDir;
	}

	/**
	 * Get database file without requesting any operation upon it (if database file does not exist, it is not created).
	 * @return the application's repository file in the storage directory
	 */
	@SuppressLint("MissingPermission")
	@RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
	public static File getRepositoryFile() {
		File directory = getStorageDirectory();
		return new File(directory, REPOSITORY_FILE_NAME);
	}

	public static File getStorageDirectory() {
		Application context = MemoApplication.getInstance();
		if (context == null) throw new IllegalStateException("Memo application does not exist");

		// Find data storage
		File directory;
		if (isExternalStorageMounted()) {
			// getExternalFilesDir can return null even when storage is mounted.
			directory = context.getExternalFilesDir(null);
		} else {
			directory = new File(context.getFilesDir().getAbsolutePath());
		}
		return directory;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

}
