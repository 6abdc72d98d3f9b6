/*
 * Base main-menu screen. onInitialize runs startup checks: a pending repeat request that opens
 * learning at once, the help link, and a tutorial prompt. Each onResume refreshes the lesson info,
 * starts a background task that uploads stored item notes and fetches server notifications, then
 * shows a stored notification when one is due. Throttling compares AppPreferences "time since"
 * values with the interval constants and records the current time once the action happens. The
 * button handlers open other screens, and the repeat button may first ask the user for a new
 * warning threshold.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.mivonex.memo.activity.item.ItemSearchActivity;
import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.lesson.LessonFolderListActivity;
import cz.mivonex.memo.activity.lesson.LessonListActivity;
import cz.mivonex.memo.activity.main.SettingsActivity;
import cz.mivonex.memo.activity.notification.NotificationActivity;
import cz.mivonex.memo.activity.practice.PracticeStartActivity;
import cz.mivonex.memo.activity.statistic.DatabaseStatisticActivity;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Activity for main menu
 */
public abstract class MainMenuBaseActivity extends BaseActivity {

	/**
	 * Intervals in milliseconds, each compared with an elapsed time kept in AppPreferences. For
	 * example, two minutes is 120000 ms between item-note uploads.
	 */
	public static final long tutorialNotificationInterval = TimeUnit.DAYS.toMillis(1);
	public static final long itemNoteSendInterval = TimeUnit.MINUTES.toMillis(2);
	public static final long notificationCheckInterval = TimeUnit.DAYS.toMillis(3);
	public static final long notificationInterval = TimeUnit.DAYS.toMillis(1);
	public static final long repeatInterval = TimeUnit.DAYS.toMillis(1);
	/**
	 * System property name. When it is "true", checkStartup opens learning directly and resets it
	 * to "false", so the request is used once within the process.
	 */
	public static final String ACTION_START_REPEAT_KEY = "ACTION_START_REPEAT";

	/**
	 * Returns the main activity class.
	 *
	 * @return class
	 */
	public static Class<? extends MainMenuBaseActivity> getMainActivityClass() {
		try {
			// The class is resolved by name at runtime. If it is not packaged, the
			// ClassNotFoundException is wrapped in an IllegalStateException.
			return (Class<? extends MainMenuBaseActivity>) Class.forName("cz.mivonex.memo.activity.main.MainMenuActivity");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Main activity does not exist", e);
		}
	}

	public Button findLessonsToStudyButton() {
		// getIdentifier returns 0 for an unknown id, so a layout without this button yields null
		// rather than an exception.
		int id = this.getResources().getIdentifier("button_lessonsToStudy", "id", getPackageName());
		return id > 0 ? (Button) findViewById(id) : null;
	}

	private void startBackgroundTask() {
		new BackgroundSyncTask(this).execute();
	}

	public MainMenuBaseActivity() {
		super(R.layout.activity_main_menu);
	}

	public void startLearningOrWarn() {
		// The call reports whether a question could be opened. When nothing is queued, the user
		// gets a dialog instead of a new screen.
		boolean queuesFilled = LearnFlow.openNextItemQuestion(this);
		if (queuesFilled) {
			applyTheme();
		} else {
			Dialogs.showConfirmDialogForActivity(this, R.string.learn_nothingToLearn, false);
		}
	}

	private static class BackgroundSyncTask extends AsyncTaskBase<String, Boolean> {

		/**
		 * Holds a strong reference to the activity so the server calls can use it while the task
		 * runs.
		 */
		@SuppressLint("StaticFieldLeak")
		public final BaseActivity activity;

		public BackgroundSyncTask(BaseActivity activity) {
			super(activity);
			this.activity = activity;
		}

		private void sendItemNotes() {

			Set<ItemNoteDTO> notes = AppPreferences.getStoredItemNotes(application);

			// Notes are sent only when some are stored and the send interval has passed. The
			// timestamp is set and the notes are cleared only after a successful send, so a
			// failure keeps them for the next run.
			if (!notes.isEmpty() && AppPreferences.getTimeSinceItemNoteSending(application) > itemNoteSendInterval) {
				try {
					Logger2.logInfo(this, "Item notes sending %s ...", notes);
					application.getServerConnector().sendItemNotes(activity, notes.toArray(new ItemNoteDTO[0]));
					Logger2.logInfo(this, "Item notes sent");
					AppPreferences.setLastItemNoteSending(application, System.currentTimeMillis());
					AppPreferences.clearStoredItemNotes(application);
				} catch (Exception e) {
					Logger2.logError(this, "Item notes sending failed", e);
				}
			}
		}

		private void checkNotifications() {
			// If getNotifications throws, the check timestamp stays unchanged and the next run
			// retries. Once the fetch succeeds, the timestamp is set before filtering, so later
			// errors still wait a full interval.
			if (AppPreferences.getTimeSinceNotificationChecking(application) > notificationCheckInterval) {
				try {
					Logger2.logInfo(this, "Notification checking...");
					User user = application.getDataRepository().getUserDatabase().getUser();
					List<NotificationDTO> notifications = application.getServerConnector().getNotifications(activity, user);
					Logger2.logInfo(this, "Notification received: %s", notifications);
					AppPreferences.setLastNotificationChecking(application, System.currentTimeMillis());

					// remove already shown notifications
					Set<String> shownNotifications = AppPreferences.getShownNotifications(application);
					// Iterator.remove drops notifications that were already shown without a
					// ConcurrentModificationException.
					Iterator<NotificationDTO> i = notifications.iterator();
					while (i.hasNext()) {
						NotificationDTO notification = i.next();
						if (shownNotifications.contains(notification.getKey())) {
							i.remove();
						}
					}
					// After sorting by the DTO's natural order, the first notification is stored.
					// An empty list stores null, which clears any earlier notification.
					Collections.sort(notifications);

					NotificationDTO notification = !notifications.isEmpty() ? notifications.get(0) : null;
					AppPreferences.setStoredNotification(application, notification);
				} catch (Exception e) {
					Logger2.logError(this, "Notification checking failed", e);
				}
			}
		}

		@Override
		public Boolean doInBackground(Void... params) {
			// Without a server client the task returns false without trying. Both steps catch
			// their own failures, and this outer catch covers anything else.
			ServerClient client = application.getServerConnector();
			if (client == null) {
				return false;
			}
			try {
				sendItemNotes();
				checkNotifications();
				return true;
			} catch (Exception e) {
				Logger2.logError(this, "Server communication failed", e);
				return false;
			}
		}

	}

	/**
	 * Check if we do not need to do something else before displaying the app menu
	 *
	 * @return true if app menu should be displayed, false if learning was started instead
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean checkStartup() {

		// repeat action
		if (Boolean.TRUE.toString().equals(System.getProperty(ACTION_START_REPEAT_KEY))) {
			// Resetting the property before opening learning keeps a later startup from repeating
			// it. If no question opens, the normal menu setup continues.
			System.setProperty(ACTION_START_REPEAT_KEY, Boolean.FALSE.toString());
			boolean learningStarted = LearnFlow.openNextItemQuestion(this);
			if (learningStarted) {
				applyTheme();
				return false;
			}
		}

		// help link
		setupHelpLink();

		// Each time the menu starts, the application is switched to reading mode and the widget is
		// refreshed.
		getMemoApplication().setMode(ItemActivity.Reading);
		getMemoApplication().updateWidget();

		// tutorial notification
		if (!getResources().getString(R.string.tut_notification).isEmpty() && AppPreferences.getTimeSinceTutorialShowing(this) > tutorialNotificationInterval) {
			if (getRepository().canShowTutorial()) {
				AppPreferences.setLastTutorialShowing(this, System.currentTimeMillis());
				Dialogs.showCancelableDialog(this, R.string.tut_notification, new TutorialClickListener(this));
			}
		}

		return true;
	}

	public void updateLessonsInfo() {

		// Auto-start runs first. Then, if no lessons are left to learn at the user's level, the
		// lessons button label is changed when the button exists.
		LearnFlow.autoStartLearning(this);

		boolean noLessonsToStudy = getRepository().getLessonsToLearn(getRepository().getUserDatabase().getSettings().getLevel()).isEmpty();

		if (noLessonsToStudy) {
			Button lessonsToStudyButton = findLessonsToStudyButton();
			if (lessonsToStudyButton != null) {
				lessonsToStudyButton.setText(R.string.menu_newLessonsToStudy);
			}
		}

		// display statistics
		TextView infoText = (TextView) findViewById(R.id.text_info);
		// The statistics text is updated by a runnable queued on the view, so it runs later on the
		// UI thread instead of inside this call.
		infoText.post(new StatisticsUpdateRunnable(this, noLessonsToStudy, infoText));
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation through a dialog instead of leaving at once.
		Dialogs.showCancelableDialog(this, R.string.app_configrmExit, new ExitDialogClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.menu_search, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens database statistics screen.
	 *
	 * @param view clicked button
	 */
	public void onDatabaseStatistic(final View view) {
		getMemoApplication().startNavigationFrom(this);
		navigateTo(DatabaseStatisticActivity.class);
	}

	/**
	 * Opens lesson screen.
	 *
	 * @param view clicked button
	 */
	public void onLessonContent(final View view) {

		// When the lesson list cannot be opened, the folder list opens at the root level, id 0.
		if (!LessonListActivity.tryOpenLessonList(this)) {
			// navigate to root level
			startActivityOfClass(LessonFolderListActivity.class, ActivityArguments.Start.toBundle(0L));
		}

	}

	/**
	 * Opens lessons-to-learn screen.
	 *
	 * @param view clicked button
	 */
	public void onLessonsToLearn(final View view) {
		getMemoApplication().startNavigationFrom(this);
		navigateTo(LearnLessonListActivity.class);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.menu_searchText) {
			getMemoApplication().startNavigationFrom(this);
			navigateTo(ItemSearchActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens practice screen.
	 *
	 * @param view clicked button
	 */
	public void onPractice(final View view) {
		getMemoApplication().startNavigationFrom(this);
		navigateTo(PracticeStartActivity.class);
	}

	/**
	 * Starts repetition.
	 *
	 * @param view clicked button
	 */
	public void onRepeat(final View view) {
		// At most once per repeatInterval, too many due repetitions show an editable dialog
		// prefilled with the current threshold, and learning does not start. For example, 150 due
		// against a threshold of 100 shows the dialog; 80 due starts learning.
		if (AppPreferences.getTimeSinceShiftWarningShowing(this) > repeatInterval) {
			int repetitionCount = getRepository().getUserDatabase().getLearnData().countDue();
			int shiftWarningThreshold = AppPreferences.getShiftWarningThreshold(this);
			if (repetitionCount > shiftWarningThreshold) {
				AppPreferences.setLastShiftWarningShowing(this, System.currentTimeMillis());
				Dialogs.showEditDialogWithText(this, R.string.learn_tooManyRepetitions, InputType.TYPE_CLASS_NUMBER, String.valueOf(shiftWarningThreshold),
						1, new IntegerTextWatcher(this, shiftWarningThreshold));
				return;
			}
		}
		startLearningOrWarn();
	}

	@Override
	public void onResume() {
		super.onResume();

		// If the repository check fails, the rest of the resume work is skipped.
		if (!checkRepository()) {
			return;
		}

		updateLessonsInfo();
		// The sync task starts only when no networking resource is missing.
		if (!getMemoApplication().isNetworkingResourceMissing()) {
			startBackgroundTask();
		}

		// display notification
		NotificationDTO current;
		try {
			// A stored notification that cannot be read is logged and treated as absent.
			current = AppPreferences.getStoredNotification(this);
		} catch (Exception e) {
			Logger2.logWarning(this, "Notification retrieving failed", e);
			current = null;
		}
		// A due notification whose validTo date has passed is cleared without being shown.
		// Otherwise the notification screen opens and the showing time is recorded. A null validTo
		// never expires.
		if (current != null && AppPreferences.getTimeSinceNotificationShowing(this) > notificationInterval) {
			if (current.getValidTo() != null && current.getValidTo().before(new Date())) {
				AppPreferences.setStoredNotification(this, null);
			} else {
				navigateTo(NotificationActivity.class);
				AppPreferences.setLastNotificationShowing(this, System.currentTimeMillis());
			}
		}

	}

	/**
	 * Opens settings screen.
	 *
	 * @param view clicked button
	 */
	public void onSettings(final View view) {
		getMemoApplication().startNavigationFrom(this);
		navigateTo(SettingsActivity.class);
	}

	@Override
	public void onInitialize(final Bundle savedInstanceState) {
		setTitleRes(R.string.app_nameUpper, true);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}

		// resetSettings runs whether or not learning started. The analytics event is logged only
		// when the menu is shown and the activity is not being restored from saved state.
		boolean appMenu = checkStartup();
		resetSettings();

		if (appMenu && savedInstanceState == null) {
			logFirebaseEvent(AnalyticsEvent2.APP_MENU);
		}

		checkTtsLanguage(false);
	}

	public static long getItemNoteSendInterval() {
		return itemNoteSendInterval;
	}

	public static long getNotificationCheckInterval() {
		return notificationCheckInterval;
	}
}
