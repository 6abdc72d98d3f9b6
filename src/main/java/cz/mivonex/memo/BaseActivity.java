package cz.mivonex.memo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.settings.Level;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen: sets the layout, registers the activity as live, checks that the
 * repository is open before the screen initialises, and offers navigation, titles, messages,
 * analytics and speech to the screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Name of the notification extra and also of the system property it is copied to.
	 */
	public static final String ACTION_START_REPEAT_KEY = "ACTION_START_REPEAT";
	public static final String HELP_VIEW_ID = "text_help";
	public static final String HELP_URL_ID = "help_url";

	@LayoutRes
	public final int layoutId;
	/**
	 * Volatile, as it may be read off the main thread; it is true from onCreate or onResume until
	 * onPause.
	 */
	public volatile boolean active;

	public BaseActivity(@LayoutRes int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * Called from onCreate once the layout is set and the repository is open.
	 */
	public abstract void onInitialize(Bundle savedInstanceState);

	/**
	 * The screen is registered as live and active before the repository check, so it stays
	 * registered even when the check sends the app back; onDestroy removes it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		copyStartRepeat(getIntent());
		applyOrientation();
		setContentView(layoutId);
		setupActionBar();
		getMemoApplication().addLiveActivity(this);
		active = true;
		// With no open repository, onInitialize is never called, so later callbacks of a subclass
		// must not rely on it having run.
		if (checkRepository()) {
			onInitialize(savedInstanceState);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored as the current intent so that getIntent and isStartScreen see the new extras.
		setIntent(intent);
		copyStartRepeat(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	public void onPause() {
		active = false;
		// Screens implementing PreferenceMigration write their preferences on every pause; apply
		// stores them in the background.
		if (this instanceof PreferenceMigration) {
			SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
			((PreferenceMigration) this).writePreferences(editor);
			editor.apply();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		getMemoApplication().removeLiveActivity(this);
		super.onDestroy();
	}

	/**
	 * The notification opens the menu with the extra ACTION_START_REPEAT; the start and the menu
	 * read it as a system property.
	 */
	private void copyStartRepeat(Intent intent) {
		// Only an intent that has the extra overwrites the property; otherwise the earlier value
		// stays for the whole process.
		if (intent != null && intent.hasExtra(ACTION_START_REPEAT_KEY)) {
			System.setProperty(ACTION_START_REPEAT_KEY, String.valueOf(intent.getBooleanExtra(ACTION_START_REPEAT_KEY, false)));
		}
	}

	/**
	 * With "keep orientation" on, the orientation of the first screen is stored and kept by every
	 * screen; otherwise the stored one is dropped.
	 */
	private void applyOrientation() {
		if (AppPreferences.isKeepOrientation(this)) {
			int orientation = AppPreferences.getInitialOrientation(this);
			// -1 means no orientation is stored yet, so the current one is taken from the
			// application and stored; if the application has none either, nothing is requested.
			if (orientation == -1) {
				Integer current = getMemoApplication().getScreenOrientation();
				if (current == null) {
					return;
				}
				AppPreferences.setInitialOrientation(this, current);
				orientation = current;
			}
			setRequestedOrientation(orientation);
		} else {
			// Dropping the stored value means the orientation is taken afresh when the option is
			// turned on again.
			AppPreferences.setInitialOrientation(this, null);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * Only keeps the screen on when the preference asks for it; the flag is never cleared here.
	 */
	public void setupActionBar() {
		if (AppPreferences.isKeepAwake(this)) {
			keepScreenOn();
		}
	}

	/**
	 * Returns true when the repository is open. Otherwise (the process was restarted on this
	 * screen) the app goes back to its start screen and false is returned.
	 */
	public boolean checkRepository() {
		if (getRepository() != null) {
			return true;
		}
		Logger2.warn(this, "Repository is not open, restarting from the start screen");
		// The screen is finished, so a caller that gets false must not go on to use the
		// repository.
		navigateAndFinish(getMemoApplication().getInitialActivityClass());
		return false;
	}

	public MemoApplication getMemoApplication() {
		return (MemoApplication) getApplication();
	}

	public DataRepository getRepository() {
		return getMemoApplication().getDataRepository();
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * True when the screen was opened forward, not returned to.
	 */
	public boolean isStartScreen() {
		Bundle extras = getIntent().getExtras();
		// A screen started with no extras counts as opened forward.
		return extras == null || ActivityArguments.fromBundle(extras) == ActivityArguments.Start;
	}

	// analytics

	public void logFirebaseEvent(AnalyticsEvent2 event) {
		logFirebaseEvent(event, null);
	}

	public void logFirebaseEvent(AnalyticsEvent2 event, Bundle bundle) {
		// A null bundle logs the event without parameters.
		FirebaseAnalytics.getInstance(this).logEvent(event.getName(), bundle);
	}

	public void logEvent(AnalyticsEvent2 event, Bundle bundle) {
		logFirebaseEvent(event, bundle);
	}

	public void setFirebaseUserProperty(AnalyticsEventState property, String value) {
		FirebaseAnalytics.getInstance(this).setUserProperty(property.getName(), value);
	}

	// navigation

	public void navigateTo(Class<?> activityClass) {
		startActivityOfClass(activityClass, ActivityArguments.Start.getBundle());
	}

	/**
	 * May be called off the main thread (the start routes from its maintenance thread).
	 */
	public void navigateAndFinish(final Class<?> activityClass) {
		// Posted to the main thread whatever thread calls it; when the caller is already on it, it
		// runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivityAndFinish(activityClass, ActivityArguments.Start.getBundle());
			}
		});
	}

	public void startActivityOfClass(Class<?> activityClass, Bundle extras) {
		Intent intent = new Intent(this, activityClass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void startActivityAndFinish(Class<?> activityClass, Bundle extras) {
		startActivityOfClass(activityClass, extras);
		// Finished after starting, so the new screen takes this one's place in the back stack.
		finish();
	}

	public void startComebackActivity(Class<?> activityClass) {
		// The opened screen is marked as returned to, so its isStartScreen is false.
		startActivityAndFinish(activityClass, ActivityArguments.ComeBack.getBundle());
	}

	// title and bars

	public void setTitleRes(@StringRes int titleId) {
		setTitleRes(titleId, false);
	}

	public void setTitleRes(@StringRes int titleId, boolean rootScreen) {
		applyTitle(getString(titleId), rootScreen);
	}

	/**
	 * A root screen (start, main menu) has no up navigation.
	 */
	public void applyTitle(String title, boolean rootScreen) {
		// Set on the activity and on the action bar, which layouts without one may lack.
		setTitle(title);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(!rootScreen);
		}
	}

	public void setTitleText(String title) {
		setTitle(title);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	public Toolbar getToolbar() {
		return (Toolbar) findViewById(androidx.appcompat.R.id.action_bar);
	}

	public ActionBar getAppBar() {
		return getSupportActionBar();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up behaves as back and returns to the previous screen, not to a parent declared in the
		// manifest.
		onBackPressed();
		return true;
	}

	// screen helpers

	/**
	 * Returns the colour the theme gives to the given attribute.
	 */
	public int getStyledValue(@AttrRes int attrId) {
		// References are resolved to the final value; an attribute the theme does not define
		// leaves data at 0.
		android.util.TypedValue value = new android.util.TypedValue();
		getTheme().resolveAttribute(attrId, value, true);
		return value.data;
	}

	/**
	 * Fades in the screen just started.
	 */
	public void applyTheme() {
		// Affects only the transition of the startActivity or finish call just made, so it must
		// follow that call.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * A root screen ends the navigation flow that led to it.
	 */
	public void resetSettings() {
		getMemoApplication().endNavigationFlow();
	}

	/**
	 * Links the optional help text of the layout to the optional help address.
	 */
	public void setupHelpLink() {
		// Looked up by name so that layouts without a help text and builds without the address
		// still work; 0 means not found.
		int viewId = getResources().getIdentifier(HELP_VIEW_ID, "id", getPackageName());
		int urlId = getResources().getIdentifier(HELP_URL_ID, "string", getPackageName());
		if (viewId > 0 && urlId > 0) {
			View helpView = findViewById(viewId);
			if (helpView != null) {
				helpView.setOnTouchListener(new UrlTouchListener(this, getString(urlId)));
			}
		}
	}

	public void showProgress(@IdRes int textId, @StringRes int messageId) {
		TextView textView = (TextView) findViewById(textId);
		if (textView != null) {
			textView.setText(messageId);
			textView.setVisibility(View.VISIBLE);
		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void showToastRes(@StringRes int messageId) {
		showToast(getString(messageId));
	}

	public void hideSoftInput(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void clearFocus() {
		View focused = getCurrentFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}

	public void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Devices with a hardware menu key hide the overflow button; this makes them show it.
	 */
	public void disableOverflowMenuKey() {
		// Reflection on a private platform field; any failure is only logged and leaves the
		// default behaviour.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			Logger2.debug(this, "Overflow menu key can not be disabled: %s", e.toString());
		}
	}

	// speech

	public SpeechEngine getTtsEngine() {
		return getMemoApplication().getSpeechEngine();
	}

	public SpeechEngine getSpeechEngine() {
		return getTtsEngine();
	}

	/**
	 * Starts the speech engine in the stored pronunciation, or closes it when none is set. With
	 * restart the engine is made again, so that changed settings apply.
	 */
	public void checkTtsLanguage(boolean restart) {
		MemoApplication application = getMemoApplication();
		String pronunciation = AppPreferences.getPronunciation(this);
		// No pronunciation means no speech, so the engine is closed and no new one is made.
		if (TextUtils.isNullOrEmpty(pronunciation)) {
			application.closeSpeechEngine();
			return;
		}
		// Locked on the application so that concurrent calls here cannot make two engines.
		synchronized (application) {
			SpeechEngine engine = application.getSpeechEngine();
			// An engine already in the wanted language is kept unless a restart is asked for.
			if (engine != null && !restart && pronunciation.equals(SpeechEngine.getLanguage(engine))) {
				return;
			}
			// The old engine is closed before the new one is set, so only one stays open.
			application.closeSpeechEngine();
			application.setTextToSpeechEngine(new SpeechEngine(application, pronunciation));
		}
	}

	public void stopTts() {
		SpeechEngine engine = getTtsEngine();
		if (engine != null) {
			engine.stop();
		}
	}

	public void speak(String text) {
		SpeechEngine engine = getTtsEngine();
		if (engine != null && !TextUtils.isNullOrEmpty(text)) {
			engine.enqueue(new SpeechEngine.TextTask(text));
		}
	}

	public void speakItem(long itemId, boolean reverse) {
		SpeechEngine engine = getTtsEngine();
		if (engine != null) {
			engine.enqueue(new ItemSpeechTask(this, itemId, reverse));
		}
	}

	// settings texts

	public List<String> getStrings(@StringRes int[] ids) {
		List<String> texts = new ArrayList<String>(ids.length);
		for (int id : ids) {
			texts.add(getString(id));
		}
		return texts;
	}

	/**
	 * Label of a pronunciation in the xx_YY form, e.g. "English (United Kingdom)"; the empty one
	 * means no pronunciation.
	 */
	public String getPronunciation(String pronunciation) {
		if (TextUtils.isNullOrEmpty(pronunciation)) {
			return getString(R.string.set_pronunciationNone);
		}
		// "en_GB" gives language "en" and country "GB"; a value without an underscore, or one
		// starting with it, becomes a language-only locale. The label is in the device's default
		// locale.
		int separator = pronunciation.indexOf('_');
		Locale locale = separator > 0
				? new Locale(pronunciation.substring(0, separator), pronunciation.substring(separator + 1))
				: new Locale(pronunciation);
		return locale.getDisplayName();
	}

	public static String getLevelName(Context context, Level level) {
		// Any level other than Beginner and Intermediate is named advanced; a null level fails in
		// the switch.
		switch (level) {
			case Beginner:
				return context.getString(R.string.level_beginner);
			case Intermediate:
				return context.getString(R.string.level_intermediate);
			default:
				return context.getString(R.string.level_advanced);
		}
	}
}
