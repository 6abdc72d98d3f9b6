/*
 * Wraps calls to the Memo server for one user database. The constructor fixes that database and
 * looks up the server URL, services and proxies once through ServiceLocator. Most public calls
 * first authenticate through authenticateToServer, which needs the network and the stored
 * credentials. They then take either a trial path, keyed by an activity or application key, or a
 * user path, keyed by UUIDs, depending on whether a user name is set. Server logging is best
 * effort and never propagates a failure.
 */
package cz.mivonex.memo;

import org.springframework.security.core.Authentication;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.RequiresPermission;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.log.LogDTO;
import cz.mivonex.memo.server.dto.log.LogSeverity;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;
import cz.mivonex.memo.service.server.AuthenticateServerProxy;
import cz.mivonex.memo.service.server.ManageLogServerProxy;
import cz.mivonex.memo.service.server.ManageNotificationServerProxy;
import cz.mivonex.memo.service.server.ManageStatisticServerProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

/**
 * Class to simplify communication with Memo server.
 */
public class ServerClient {

	public final String serverUrl;
	public final UserDatabase userDatabase;
	public final UserDatabaseService databaseService;
	public final LearnStorage statisticsService;
	public final ManageLogServerProxy logProxy;
	public final ManageStatisticServerProxy statisticProxy;
	public final ManageNotificationServerProxy notificationProxy;
	public final AuthenticateServerProxy authenticationProxy;

	/**
	 * Rejects a null database before anything else. Every collaborator is resolved once here: the
	 * authentication proxy by bean name, the rest by type.
	 */
	public ServerClient(UserDatabase userDatabase) {
		Preconditions.checkNotNullWithMessage(userDatabase, "user database");
		this.userDatabase = userDatabase;
		serverUrl = ServiceLocator.getBean(ApplicationSettingsService.class).getServerUrl();
		databaseService = ServiceLocator.getBean(UserDatabaseService.class);
		statisticsService = ServiceLocator.getBean(LearnStorage.class);
		logProxy = ServiceLocator.getBean(ManageLogServerProxy.class);
		statisticProxy = ServiceLocator.getBean(ManageStatisticServerProxy.class);
		notificationProxy = ServiceLocator.getBean(ManageNotificationServerProxy.class);
		authenticationProxy = (AuthenticateServerProxy) ServiceLocator.getBeanByName("authenticateServerProxy");
	}

	/**
	 * Throws TextException, with a trailing '!', when the device is offline, before touching
	 * credentials. Otherwise it installs the stored credentials as current authentication data and
	 * calls the proxy. Any failure is wrapped in a DataException that keeps only the message.
	 */
	@RequiresPermission("android.permission.INTERNET")
	private void authenticateToServer() throws DataException, TextException {
		final MemoApplication application = MemoApplication.getInstance();
		if (!application.isNetworkAvailable()) {
			final String errorMessage = "Authentication to server is not possible because devices is not online";
			Logger2.debug(this, errorMessage);
			throw new TextException(errorMessage + '!');
		}
		final Pair<String, String> credentials = application.getCredentials();
		AuthenticationData.setCurrent(credentials.getFirst(), credentials.getSecond());
		try {
			Logger2.info(this, "Authentication to server: %s", serverUrl);
			authenticationProxy.authenticateToServerNoResult();
		} catch (Exception exception) {
			Logger2.error(this, "Authentication to server failed", exception);
			throw new DataException("Authentication failed: " + exception.getMessage());
		}
	}

	/**
	 * Collects the figures sent for both user and trial statistics. A missing level becomes a null
	 * LevelDTO, and the app version comes from the installed package info.
	 */
	private ServerUserDatabaseStatisticDTO buildStatistic(UserDatabaseStatistic userDatabaseStatistic) {
		final Level level = userDatabase.getSettings().getLevel();
		final LevelDTO levelDTO = level != null ? level.toDto() : null;
		final PackageInfo packageInfo = MemoApplication.getInstance().getAppPackageInfo();
		final String appVersionName = packageInfo.versionName;
		final DatabaseHistory history = userDatabaseStatistic.getHistory();
		return new ServerUserDatabaseStatisticDTO(userDatabaseStatistic.getHistoryDate(),
				userDatabaseStatistic.getItems(), userDatabaseStatistic.getActiveCount(),
				history.getRepetitionPasses(), history.getRepetitionLapses(), userDatabaseStatistic.getBurden(), levelDTO,
				appVersionName);
	}

	/**
	 * User statistics are keyed by the database UUID.
	 */
	private void sendUserDatabaseStatistic(UserDatabaseStatistic userDatabaseStatistic) {
		Logger2.info(this, "User database statistic sending...");
		final ServerUserDatabaseStatisticDTO statisticDTO = buildStatistic(userDatabaseStatistic);
		statisticProxy.storeUserDatabaseStatistic(userDatabase.getUuid(), statisticDTO);
	}

	/**
	 * Authenticates, then asks the database service to add the element with the given UUID to this
	 * database and returns the sync counts.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public SyncCounts getRemoteItem(UUID uuid) throws DataException, TextException {
		authenticateToServer();
		return databaseService.addElement(userDatabase.getUuid(), uuid);
	}

	/**
	 * Authenticates, then reports whether view access exists for this database's UUID.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public boolean existsOnServer() throws DataException, TextException {
		authenticateToServer();
		return databaseService.hasViewAccess(userDatabase.getUuid());
	}

	/**
	 * When a networking resource is missing, does nothing and does not authenticate. Otherwise it
	 * authenticates, then sends user statistics if a user name is set. Without a user name it
	 * sends trial statistics keyed by the activity key, and a null or empty key sends nothing.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public void sendStatistic(Activity activity, UserDatabaseStatistic userDatabaseStatistic)
			throws DataException, TextException {
		final MemoApplication application = MemoApplication.getInstance();
		if (!application.isNetworkingResourceMissing()) {
			authenticateToServer();
			if (application.hasNoUserName()) {
				String editDatabaseKey = application.getActivityKey(activity);
				if (!TextUtils.isNullOrEmpty(editDatabaseKey)) {
					sendTrialStatistic(userDatabaseStatistic, editDatabaseKey);
				}
			} else {
				sendUserDatabaseStatistic(userDatabaseStatistic);
			}
		}
	}

	/**
	 * Calls the database service directly, without authenticating first.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public ProgressListener getDatabaseInfo(UUID uuid) {
		return databaseService.getUserSettings(uuid);
	}

	/**
	 * Trial statistics are keyed by the activity key plus the database name instead of the
	 * database UUID.
	 */
	private void sendTrialStatistic(UserDatabaseStatistic userDatabaseStatistic, String activityKey) {
		Logger2.info(this, "Trial user database statistic sending...");
		ServerUserDatabaseStatisticDTO statisticDTO = buildStatistic(userDatabaseStatistic);
		statisticProxy.storeUserDatabaseStatisticTrial(activityKey, userDatabase.getDatabase().getName(), statisticDTO);
	}

	/**
	 * Authenticates unconditionally. The trial endpoint is used only when networking resources are
	 * present and no user name is set. Every other case, including a missing resource, takes the
	 * user endpoint, which reads the given user's UUID.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public List<NotificationDTO> getNotifications(Activity activity, User user) throws DataException, TextException {
		authenticateToServer();
		final MemoApplication application = MemoApplication.getInstance();
		final String applicationId = application.getApplicationContext().getPackageName();
		if (!application.isNetworkingResourceMissing() && application.hasNoUserName()) {
			final String activityId = application.getActivityKey(activity);
			return notificationProxy.getNotificationsTrial(applicationId, activityId);
		} else {
			return notificationProxy.getNotifications(applicationId, user.getUuid());
		}
	}

	/**
	 * Same as logMessageWithException with no throwable.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public void logMessage(Activity activity, LogSeverity logSeverity, String message) {
		logMessageWithException(activity, logSeverity, message, null);
	}

	/**
	 * Runs only if a networking resource is present or the network is available. It never throws:
	 * unreadable statistics fall back to -1 counts, and any Throwable from the rest becomes a
	 * warning in the local log.
	 */
	@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
	@RequiresPermission("android.permission.INTERNET")
	public void logMessageWithException(Activity activity, LogSeverity logSeverity, String message, Throwable throwable) {
		final MemoApplication application = MemoApplication.getInstance();
		if (!application.isNetworkingResourceMissing() || application.isNetworkAvailable()) {
			try {
				String userName;
				if (application.hasNoUserName()) {
					userName = application.getActivityKey(activity);
					if (TextUtils.isNullOrEmpty(userName)) {
						userName = "?";
					}
				} else {
					userName = application.getUserName();
				}

				UserDatabaseStatistic statistic = null;
				try {
					statistic = statisticsService.getUserDatabaseStatistics(userDatabase, false, false);
				} catch (Exception exception) {
					// Ignored
				}

				// -1 marks a count that could not be read.
				int items = statistic != null ? statistic.getItems() : -1;
				int folders = statistic != null ? statistic.getFolderCount() : -1;
				final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				// The first null check never triggers, because the constructor rejects a null
				// userDatabase; a database never synchronised has no lastConsumed date.
				final String created = userDatabase != null
					? dateFormat.format(userDatabase.getHistory().getFirstDay()) : "";
				final String lastConsumed = userDatabase.getLastConsumed() != null
					? dateFormat.format(userDatabase.getLastConsumed()) : "";
				// Example: with no user name, no activity key and failing statistics, the header
				// starts with 'user     : ?' and 'elements : -1 + -1', then a blank line and the
				// original message.
				message = String.format("user     : %s%nelements : %d + %d%ncreated    : %s%nupdated  : %s%n%n%s",
						userName, items, folders, created, lastConsumed, message);

				final PackageInfo packageInfo = application.getAppPackageInfo();
				final String appVersionName = packageInfo.versionName;
				// Authentication happens after the header is built and inside the try, so an
				// offline or rejected login ends only in the warning.
				authenticateToServer();
				final LogDTO logDTO = new LogDTO(logSeverity, message, throwable, appVersionName,
						Build.VERSION.RELEASE, Build.MODEL);
				logProxy.log(logDTO);

			} catch (Throwable exception) {
				Logger2.warn(this, "Logging to server failed: " + exception.getMessage());
			}
		}
	}

	/**
	 * Authenticates first. A missing networking resource sends trial notes keyed by the
	 * application package name. Otherwise, with no user name, trial notes are keyed by the
	 * activity key, or by the package name when that key is empty. With a user name, notes go
	 * under the database owner's UUID.
	 */
	@RequiresPermission("android.permission.INTERNET")
	public void sendItemNotes(Activity activity, ItemNoteDTO... itemNoteDTOs) throws DataException, TextException {
		authenticateToServer();
		final MemoApplication application = MemoApplication.getInstance();
		final String applicationId = application.getApplicationContext().getPackageName();
		if (application.isNetworkingResourceMissing()) {
			sendTrialItemNotes(applicationId, itemNoteDTOs);
		} else {
			if (application.hasNoUserName()) {
				final String activityId = application.getActivityKey(activity);
				sendTrialItemNotes(TextUtils.isNullOrEmpty(activityId) ? applicationId : activityId, itemNoteDTOs);
			} else {
				sendUserItemNotes(userDatabase.getUser().getUuid(), itemNoteDTOs);
			}
		}
	}

	/**
	 * One proxy call per note, in array order; an empty array sends nothing.
	 */
	private void sendTrialItemNotes(String activityKey, ItemNoteDTO[] itemNoteDTO) {
		Logger2.info(this, "Trial user note sending...");
		for (ItemNoteDTO note : itemNoteDTO) {
			logProxy.storeItemNoteTrial(activityKey, note);
		}
	}

	private void sendUserItemNotes(UUID userUUID, ItemNoteDTO[] itemNoteDTO) {
		Logger2.info(this, "User note sending...");
		for (ItemNoteDTO note : itemNoteDTO) {
			logProxy.storeItemNote(userUUID, note);
		}
	}
}
