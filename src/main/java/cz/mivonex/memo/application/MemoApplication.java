/*
 * Process-wide application state: a static instance set in onCreate, a lazily opened data
 * repository with its server client, and the speech engine. It also holds the navigation flow, the
 * list of live activities, the practice resume ids and the current mode, which activities read and
 * write through getInstance. openDataRepository must run before getDataRepository or
 * getServerConnector return anything but null, and stopApplication closes everything and clears
 * the instance. User name and password come from AppPreferences, and subclasses can override them.
 */
package cz.mivonex.memo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import cz.mivonex.memo.ActivityErrorRunnable;
import cz.mivonex.memo.AppContextConfig;
import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.DebugOnly;
import cz.mivonex.memo.DesCipherUtil;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.DataRepository;
import cz.mivonex.memo.ItemActivity;
import cz.mivonex.memo.NavigationFlow;
import androidx.annotation.RequiresPermission;
import cz.mivonex.memo.Pair;
import cz.mivonex.memo.NotificationInfo;
import cz.mivonex.memo.ServerClient;
import cz.mivonex.memo.ServiceLocator;
import cz.mivonex.memo.SpeechEngine;
import cz.mivonex.memo.WidgetUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract, so the process uses a concrete subclass, such as the trial variant, which can override
 * user-name handling.
 */
public abstract class MemoApplication extends Application {

	public static final String SPRING_PROFILES_PROPERTY = "spring.profiles.active";
	public static final String SERVER_URL_PROPERTY = "server.url";

	public static final String PASSWORD_KEY = "password";
	public static final String TRIAL_USER_NAME = "user.memo.trial";

	/**
	 * Set in onCreate and cleared by stopApplication, so getInstance returns null after a stop.
	 */
	public static MemoApplication instance;

	/**
	 * The list is synchronized for single calls; finishLiveActivities copies it before iterating
	 * over it.
	 */
	public volatile List<BaseActivity> liveActivities = Collections.synchronizedList(new LinkedList<BaseActivity>());
	public ServerClient serverConnector;

	/**
	 * Volatile so that the double-checked locking in openDataRepository publishes a fully built
	 * repository.
	 */
	public volatile DataRepository dataRepository;
	public SpeechEngine speechEngine;
	public volatile NavigationFlow navigationFlow;

	public volatile boolean stopped;
	public volatile boolean suspended;
	public volatile boolean tutorialRunning;

	/**
	 * Resume ids for hard, lapses and last practice; the detail activities set them, and
	 * PracticeStartActivity reads them.
	 */
	public Long practiceHardId;
	public Long practiceLapsesId;
	public Long practiceLastId;

	public volatile ItemActivity mode;

	public static void exit() {
		Logger2.logInfo(MemoApplication.class.getSimpleName(), "Application is going to be exited");
		System.exit(0);
	}

	public static MemoApplication getInstance() {
		return instance;
	}

	/**
	 * Uses double-checked locking, so only the first caller builds the repository. If the
	 * DataRepository constructor throws, the error is posted to the main thread, logged, and null
	 * is returned with the field left null, so a later call tries again.
	 */
	public DataRepository openDataRepository(BaseActivity context, DataRepository.StartupOptimization customStoreOption) {
		if (dataRepository == null) {
			synchronized (this) {
				if (dataRepository == null) {
					Logger2.logInfo(this, "Application context is starting...");

					long start = System.currentTimeMillis();
					DataRepository repository;
					try {
						repository = new DataRepository();
					} catch (Exception e) {
						reportErrorOnMainThread(context, e);
						Logger2.logException(this, "Application context starting failed", e);
						return null;
					}
					Logger2.logDuration(this, start, "Data repository initialization");

					// start is reset here, so the logged duration and the analytics duration cover
					// only opening the user database.
					start = System.currentTimeMillis();
					String userName = getUserName();
					String dbName = getDatabaseName();
					UserDatabase database = repository.openUserDatabase(userName, dbName, customStoreOption);
					Logger2.logDuration(this, start, "User database opened");

					Bundle bundle = new Bundle();
					bundle.putString("user_name", userName);
					bundle.putLong("duration", System.currentTimeMillis() - start);
					context.logFirebaseEvent(AnalyticsEvent2.DATABASE_OPEN, bundle);

					// The server client is created before dataRepository is assigned, so a
					// non-null repository means the connector already exists.
					serverConnector = new ServerClient(database);
					Logger2.logInfo(this, "Server connector created");
					// Assigned last inside the lock, so other threads see either null or a
					// repository whose database is already open.
					dataRepository = repository;
				}
			}
		}
		return dataRepository;
	}

	/**
	 * After ServiceLocator's context is closed, the field is cleared, and the next
	 * openDataRepository builds a new repository.
	 */
	public void closeDataRepository() {
		ServiceLocator.closeContext();
		dataRepository = null;
		Logger2.logInfo(this, "Application context was closed");
	}

	public synchronized void closeSpeechEngine() {
		if (speechEngine != null) {
			speechEngine.close();
			speechEngine = null;
		}
	}

	/**
	 * Closes the speech engine, then the repository, and only then clears the static instance.
	 */
	public void stopApplication() {
		Logger2.logInfo(MemoApplication.class.getSimpleName(), "Application is going to be stopped");
		closeSpeechEngine();
		getInstance().closeDataRepository();
		instance = null;
	}

	public void finishLiveActivities() {
		// Iterates over a copy, so activities that add or remove themselves while finishing do not
		// change the list being looped over.
		List<BaseActivity> activities = new ArrayList<>(liveActivities);
		Logger2.logInfo(MemoApplication.class.getSimpleName(), "Application live activities: " + activities);
		for (Activity activity : activities) {
			// Activities that are already finishing are skipped. A failure is logged and the loop
			// continues with the rest.
			if (!activity.isFinishing()) {
				try {
					activity.finish();
					Logger2.logInfo(MemoApplication.class.getSimpleName(), "Finished activity: " + activity);
				} catch (Throwable e) {
					Logger2.logInfo(MemoApplication.class.getSimpleName(), "Finishing failed for activity: " + activity);
				}
			}
		}
	}

	public boolean isNetworkingResourceMissing() {
		String idString = "button_networking";
		String packageName = getPackageName();
		// getIdentifier returns 0 when no id resource with that name exists in the package, so a
		// result of 0 or less means it is missing.
		int resId = getResources().getIdentifier(idString, "id", packageName);
		return resId <= 0;
	}

	public boolean hasNoUserName() {
		return AppPreferences.getUserName(this) == null;
	}

	public void endNavigationFlow() {
		if (navigationFlow != null) {
			Logger2.logMessage(this, "Navigation flow is finished");
			navigationFlow = null;
		}
	}

	@RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * The widget is updated only when notifications are enabled and the repository has a
	 * notification request. This needs an opened repository, because getDataRepository does not
	 * open one.
	 */
	public void updateWidget() {
		if (AppPreferences.isNotificationsEnabled(this)) {
			DataRepository repository = getDataRepository();
			NotificationInfo notificationRequest = repository.getNotificationRequest();
			if (notificationRequest != null) {
				WidgetUpdater.update(this, notificationRequest);
			}
		}
	}

	public void startNavigationFrom(Activity activity) {
		startNavigationFlow(activity.getClass());
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void markSuspended() {
		suspended = true;
	}

	public boolean isTutorialRunning() {
		return tutorialRunning;
	}

	public void startTutorial() {
		tutorialRunning = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void markStopped() {
		stopped = true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Both system properties are set before ServiceLocator gets its context class and
		// configuration location.
		System.setProperty(SPRING_PROFILES_PROPERTY, "ANDROID");
		System.setProperty(SERVER_URL_PROPERTY, "http://server.example");

		ServiceLocator.setContextClass(AppContextConfig.class);
		ServiceLocator.setConfigLocation("/androidApplicationContext.xml");
		Logger2.logInfo(this, "Application was created");
	}

	public long getLastUpdateTime() {
		return getAppPackageInfo().lastUpdateTime;
	}

	public Pair<String, String> getCredentials() {
		String name = getUserName();
		String password = getPassword();
		return new Pair<String, String>(name, password);
	}

	public void startNavigationFlow(Class<? extends Activity> initialScreen) {
		Logger2.logMessage(this, "Navigation flow is starting");
		navigationFlow = new NavigationFlow(initialScreen);
	}

	public long getFirstInstallTime() {
		return getAppPackageInfo().firstInstallTime;
	}

	public synchronized void setTextToSpeechEngine(SpeechEngine value) {
		speechEngine = value;
	}

	/**
	 * Combines the configuration orientation with the display rotation. For example, landscape at
	 * ROTATION_270 gives reverse landscape, and portrait at ROTATION_180 gives reverse portrait.
	 * It returns null when there is no window manager or display, or when the orientation is
	 * neither landscape nor portrait.
	 */
	public Integer getScreenOrientation() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return null;
		}

		Display getOrient = windowManager.getDefaultDisplay();
		if (getOrient == null) {
			return null;
		}

		int rotation = getOrient.getRotation();
		int currentorientation = getResources().getConfiguration().orientation;
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
		} else if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
		}
		return null;
	}

	public Class<? extends Activity> getNavigationTargetClass() {
		// Returns the previous screen from the navigation flow, or null when no flow has been
		// started.
		return navigationFlow != null ? navigationFlow.peekPrevious() : null;
	}

	public NavigationFlow getNavigationFlow() {
		return navigationFlow;
	}

	public void addLiveActivity(BaseActivity activity) {
		liveActivities.add(activity);
	}

	public void removeLiveActivity(BaseActivity activity) {
		liveActivities.remove(activity);
	}

	public boolean isLiveActivity(BaseActivity activity) {
		return liveActivities.contains(activity);
	}

	/**
	 * The base class always returns null; subclasses may override it.
	 */
	public String getActivityKey(Activity activity) {
		return null;
	}

	/**
	 * Falls back to TRIAL_USER_NAME when no user name is stored in preferences.
	 */
	public String getUserName() {
		String name = AppPreferences.getUserName(this);
		return name != null ? name : TRIAL_USER_NAME;
	}

	public String getDatabaseName() {
		return getResources().getString(R.string.database_name);
	}

	/**
	 * A missing package info for the app's own package is turned into an unchecked
	 * IllegalStateException, so callers do not handle a checked exception.
	 */
	public PackageInfo getAppPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(String.format("Package info for %s was not found!", getPackageName()), e);
		}
	}

	@Override
	@DebugOnly
	public String toString() {
		final String format = "MemoApplication "
				+ "[dataRepository=%s, navigationFlow=%s, liveActivities=%s, mode=%s]";
		// The repository is printed only as present or absent (true or false), not by its
		// contents.
		return String.format(format, dataRepository != null, navigationFlow, liveActivities, mode);
	}

	public DataRepository getDataRepository() {
		return dataRepository;
	}

	public ServerClient getServerConnector() {
		return serverConnector;
	}

	public Long getPracticeLapsesId() {
		return practiceLapsesId;
	}

	public void setPracticeLapsesId(Long lapsesId) {
		this.practiceLapsesId = lapsesId;
	}

	public Long getPracticeHardId() {
		return practiceHardId;
	}

	public void setPracticeHardId(Long hardId) {
		this.practiceHardId = hardId;
	}

	public Long getPracticeLastId() {
		return practiceLastId;
	}

	public void setPracticeLastId(Long lastId) {
		this.practiceLastId = lastId;
	}

	public ItemActivity getMode() {
		return mode;
	}

	public void setMode(ItemActivity mode) {
		this.mode = mode;
		Logger2.logFormat(this, "Mode %s was set", mode);
	}

	public synchronized SpeechEngine getSpeechEngine() {
		return speechEngine;
	}

	/**
	 * Falls back to the PASSWORD_KEY constant when no password is stored in preferences.
	 */
	public String getPassword() {
		String userPassword = AppPreferences.getUserPassword(this);
		return userPassword != null ? userPassword : PASSWORD_KEY;
	}

	/**
	 * Posting to the main looper makes the error runnable run on the main thread, whichever thread
	 * called openDataRepository.
	 */
	private void reportErrorOnMainThread(Activity context, Exception e) {
		new Handler(getMainLooper()).post(new ActivityErrorRunnable(this, e, context));
	}

	/**
	 * The stored class name is loaded reflectively and cast without a check;
	 * ClassNotFoundException is rethrown wrapped in a RuntimeException.
	 */
	public Class<? extends Activity> getInitialActivityClass() {
		String className = AppPreferences.getStartingActivityClass(this);
		try {
			//noinspection unchecked
			return (Class<? extends Activity>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Splits the input on commas, trims each part and parses it as a signed byte. Any part outside
	 * -128 to 127 throws NumberFormatException. The bytes are decrypted with DesCipherUtil, and
	 * the first length characters are returned.
	 */
	public String bytesListToString(final String initData, final int length) {
		String[] bytesString = initData.split(",");
		byte[] bytes = new byte[bytesString.length];
		for (int index = 0; index < bytesString.length; index++) {
			bytes[index] = Byte.valueOf(bytesString[index].trim());
		}

		return DesCipherUtil.decrypt(bytes).substring(0, length);
	}

}
