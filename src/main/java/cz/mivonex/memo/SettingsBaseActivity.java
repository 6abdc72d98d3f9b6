/*
 * Base for settings screens that share pronunciation and display controls. initPronunciationViews
 * and initFontAndDisplayViews bind the views and load them from AppPreferences. onOk writes the
 * values back through saveSettings, records each choice in a Bundle of extras, logs that Bundle as
 * a settings-change analytics event and closes the screen. The init methods must run before onOk
 * because saveSettings reads the views they assign, and the pronunciation part is skipped when its
 * spinner was never set up.
 */
package cz.mivonex.memo;

import androidx.annotation.LayoutRes;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

public abstract class SettingsBaseActivity extends SettingsFormBase {
	/**
	 * The font zoom seek bar runs from 0 to 6, with 3 meaning the default zoom of 1.0; each step
	 * changes zoom by 0.15, so the range is 0.55 to 1.45.
	 */
	public static final int FONT_ZOOM_MAX_PROGRESS = 6;
	public static final int FONT_ZOOM_DEFAULT_PROGRESS = 3;
	public static final float DEFAULT_FONT_ZOOM = 1f;
	public static final float FONT_ZOOM_STEP = 0.150f;
	/**
	 * Seek bar progress indexes these tables directly, so each bar's max is the table length minus
	 * one.
	 */
	public static final float[] SPEECH_RATES = {0.5f, 0.65f, 0.85f, 1f, 1.2f, 1.4f, 1.8f};
	public static final float[] PAUSE_RATES = {0.25f, 0.5f, 0.75f, 1, 1.4f, 1.8f, 2.2f};
	public Spinner pronunciationSpinner;
	public SeekBar speedSeekBar;
	public SeekBar pauseSeekBar;
	public CheckBox autoPronunciationCheck;
	public CheckBox fullPronunciationCheck;
	public SeekBar fontZoomSeekBar;
	public CheckBox keepAwakeCheck;
	public CheckBox keepOrientationCheck;
	public CheckBox showAnimationsCheck;

	public SettingsBaseActivity(@LayoutRes int layoutId) {
		super(layoutId);
	}

	public abstract void addExtras(Bundle extras);

	/**
	 * Returns the index of the entry closest to value, keeping the earlier entry on ties because a
	 * later one must be strictly closer; for example, 0.7 against SPEECH_RATES is 0.05 from 0.65
	 * and 0.15 from 0.85, giving index 1. An empty table gives 0.
	 */
	private int indexOfNearest(float value, float[] array) {
		int index = 0;
		float delta = Integer.MAX_VALUE;
		for (int i = 0; i < array.length; i++) {
			float deltaNew = Math.abs(value - array[i]);
			if (deltaNew < delta) {
				index = i;
				delta = deltaNew;
			}
		}
		return index;
	}

	public void saveSettings(Bundle extras) {
		if (pronunciationSpinner != null) {
			String pronunciationNew;
			float speedNew;
			float pauseNew;
			// The extras and the analytics user properties are set for all three values on every
			// save, whether or not they changed.
			String oldPronunciation = AppPreferences.getPronunciation(this);
			pronunciationNew = getPronunciationOptions().getKey(pronunciationSpinner.getSelectedItemPosition());
			extras.putString("pronunciation", pronunciationNew);
			setFirebaseUserProperty(AnalyticsEventState.PRONUNCIATION, pronunciationNew);

			float oldSpeed = AppPreferences.getPronunciationSpeechRate(this);
			speedNew = SPEECH_RATES[speedSeekBar.getProgress()];
			extras.putDouble("speech_rate", speedNew);
			setFirebaseUserProperty(AnalyticsEventState.SPEECH_RATE, String.valueOf(speedNew));
			float oldPause = AppPreferences.getPronunciationPauseRate(this);
			pauseNew = PAUSE_RATES[pauseSeekBar.getProgress()];
			extras.putDouble("pause_rate", pauseNew);
			setFirebaseUserProperty(AnalyticsEventState.PAUSE_RATE, String.valueOf(pauseNew));

			// Preferences for accent, speech rate and pause rate are written only when at least
			// one of them differs from the stored value, and only then does checkTtsLanguage(true)
			// run.
			if (!java.util.Objects.equals(pronunciationNew, oldPronunciation) || speedNew != oldSpeed || pauseNew != oldPause) {
				AppPreferences.setPronunciation(this, pronunciationNew);
				AppPreferences.setPronunciationSpeechRate(this, speedNew);
				AppPreferences.setPronunciationPauseRate(this, pauseNew);
				checkTtsLanguage(true);
			}
			// The auto-pronunciation flag is always saved here; the full-pronunciation one only
			// when its checkbox exists, which depends on a resource flag.
			AppPreferences.setAutoPronunciation(this, autoPronunciationCheck.isChecked());
			if (fullPronunciationCheck != null) {
				AppPreferences.setFullPronunciation(this, fullPronunciationCheck.isChecked());
			}
		}

		// Inverse of the mapping in initFontAndDisplayViews; for example, progress 5 gives 1 + 2 ×
		// 0.15 = 1.3.
		float fontZoom = DEFAULT_FONT_ZOOM + (fontZoomSeekBar.getProgress() - FONT_ZOOM_DEFAULT_PROGRESS) * FONT_ZOOM_STEP;
		AppPreferences.setFontZoom(this, fontZoom);
		extras.putDouble("font_zoom", fontZoom);

		AppPreferences.setKeepAwake(this, keepAwakeCheck.isChecked());
		AppPreferences.setKeepOrientation(this, keepOrientationCheck.isChecked());
		AppPreferences.setButtonAnimations(this, showAnimationsCheck.isChecked());

	}

	public void onOk(View view) {
		Bundle extras = new Bundle();
		// Subclass extras go into the Bundle before the shared settings, so both end up in the
		// logged event.
		addExtras(extras);
		saveSettings(extras);

		logFirebaseEvent(AnalyticsEvent2.SETTINGS_CHANGE, extras);

		finish();
	}

	/**
	 * Opens the system text-to-speech settings screen through an implicit intent action, in a new
	 * task.
	 */
	public void onTttSettings(View view) {
		Intent intent = new Intent();
		intent.setAction("com.android.settings.TTS_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void initFontAndDisplayViews() {
		fontZoomSeekBar = (SeekBar) findViewById(R.id.seek_fontZoom);
		// Converts the stored zoom back to a step count, rounding to the nearest step; a zoom of
		// 1.3 gives round(2) + 3 = 5.
		int progress = Math.round((AppPreferences.getFontZoom(this) - DEFAULT_FONT_ZOOM) / FONT_ZOOM_STEP) + FONT_ZOOM_DEFAULT_PROGRESS;
		fontZoomSeekBar.setProgress(progress);
		fontZoomSeekBar.setMax(FONT_ZOOM_MAX_PROGRESS);
		keepAwakeCheck = (CheckBox) findViewById(R.id.check_keepAwake);
		keepAwakeCheck.setChecked(AppPreferences.isKeepAwake(this));
		keepOrientationCheck = (CheckBox) findViewById(R.id.check_keepOrientation);
		keepOrientationCheck.setChecked(AppPreferences.isKeepOrientation(this));
		showAnimationsCheck = (CheckBox) findViewById(R.id.check_showButtonAnimations);
		showAnimationsCheck.setChecked(AppPreferences.isButtonAnimations(this));
	}

	public void initPronunciationViews() {
		SettingsFormBase.OptionList<String> pronunciationOptions = getPronunciationOptions();
		// Pronunciation controls appear only when there is more than one accent to choose;
		// otherwise the whole group is hidden and pronunciationSpinner stays null, which makes
		// saveSettings skip that part.
		if (pronunciationOptions.getKeys().size() > 1) {
			pronunciationSpinner = setupSpinner(
					R.id.spinner_pronunciationAccent, pronunciationOptions.getTexts());
			pronunciationSpinner.setSelection(pronunciationOptions.getPosition(AppPreferences.getPronunciation(this)));
			speedSeekBar = (SeekBar) findViewById(R.id.seek_pronunciationSpeed);
			// Stored rates are snapped to the nearest table entry, so a rate that is not in the
			// table still selects a valid position.
			speedSeekBar.setProgress(indexOfNearest(AppPreferences.getPronunciationSpeechRate(this), SPEECH_RATES));
			speedSeekBar.setMax(SPEECH_RATES.length - 1);
			pauseSeekBar = (SeekBar) findViewById(R.id.seek_pronunciationPause);
			pauseSeekBar.setProgress(indexOfNearest(AppPreferences.getPronunciationPauseRate(this), PAUSE_RATES));
			pauseSeekBar.setMax(PAUSE_RATES.length - 1);
			autoPronunciationCheck = (CheckBox) findViewById(R.id.check_autoPronunciation);
			autoPronunciationCheck.setChecked(AppPreferences.isAutoPronunciation(this));
			// Full pronunciation depends on a boolean resource; when it is off, that group is
			// hidden and the checkbox field is not assigned.
			if (getResources().getBoolean(R.bool.showFullPronunciation)) {
				fullPronunciationCheck = (CheckBox) findViewById(R.id.check_fullPronunciation);
				fullPronunciationCheck.setChecked(AppPreferences.isFullPronunciation(this));
			} else {
				findViewById(R.id.group_fullPronunciation).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.group_pronunciation).setVisibility(View.GONE);
		}
	}
}
