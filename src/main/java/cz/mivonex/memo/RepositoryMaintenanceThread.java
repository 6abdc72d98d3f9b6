/*
 * Startup background thread that checks the repository file before opening it. It migrates the
 * file when the app's last update time is newer than the file. Otherwise it defragments once the
 * file exceeds three times the size recorded after the last defragmentation. Each of these steps
 * posts a starter to the main thread, then opens and closes its own repository instance. Finally
 * the thread opens the repository in the activity's startup mode and routes the activity.
 */
package cz.mivonex.memo;

import android.os.Handler;

import java.io.File;

/**
 * The repository maintenance actions which are not time-critical.
 * For example defragmentation, migration, etc.
 */
public class RepositoryMaintenanceThread extends Thread {

	public final StartupActivity activity;

	public RepositoryMaintenanceThread(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	private void defragment() {
		Logger2.info(this, "Repository defragmenting...");
		// The starter runs on the main looper while the repository work below stays on this
		// thread.
		new Handler(activity.getMainLooper()).post(new DefragmentationStarter(this));

		DataRepository repository = activity.getMemoApplication().openDataRepository(activity, DataRepository.StartupOptimization.NONE);
		if (repository != null) {
			long mills = System.currentTimeMillis();
			try {
				repository.defragmentRepository(activity);
				Logger2.logElapsed(this, mills, "Repository defragmentation");
			} catch (Exception e) {
				Logger2.error(this, "Defragmentation failed", e);
			} finally {
				// Closed in finally, so a failed defragmentation still releases the repository
				// before run opens it again.
				activity.getMemoApplication().closeDataRepository();
			}
		}
	}

	private void migrate(File repositoryFile) {
		Logger2.info(this, "Repository migrating...");
		new Handler(activity.getMainLooper()).post(new MigrationStarter(this));

		DataRepository repository = activity.getMemoApplication().openDataRepository(activity, DataRepository.StartupOptimization.NONE);
		if (repository != null) {
			long mills = System.currentTimeMillis();
			activity.updateRepository(repository, repositoryFile);
			Logger2.logElapsed(this, mills, "Repository migration");
			activity.getMemoApplication().closeDataRepository();
		}
	}

	@Override
	public void run() {
		//to be sure the application has not been already exited
		long lastAppExitMills = activity.getMemoApplication().getLastUpdateTime();
		File repository;
		try {
			repository = RepositoryFiles.getRepositoryFile();
		} catch (IllegalStateException e) {
			Logger2.info(this, "Application has been already exited");
			activity.finish();
			return;
		} catch (SecurityException e) {
			throw new IllegalStateException("Database read access has been rejected");
		}
		if (repository.exists()) {
			if (lastAppExitMills > repository.lastModified()) {
				migrate(repository);
			} else if (repository.length() > AppPreferences.getLastRepositoryDefragmentationSize(activity) * 3L) {
				defragment();
				AppPreferences.setLastRepositoryDefragmentationSize(activity, repository.length());
			}
		}

		DataRepository.StartupOptimization startupOptimization = activity.getRepositoryMode();
		DataRepository repositoryInstance = activity.getMemoApplication().openDataRepository(activity, startupOptimization);
		// A null repository ends the thread without any navigation.
		if (repositoryInstance == null) {
			return;
		}
		else {
			// If handleStartRouting does not route the start itself, the activity goes to the main
			// activity class and finishes.
			if (!activity.handleStartRouting(repositoryInstance)) {
				activity.navigateAndFinish(MainMenuBaseActivity.getMainActivityClass());
			}
		}
	}
}
