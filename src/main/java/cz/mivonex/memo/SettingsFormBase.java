/*
 * Base for settings screens that fills spinners and seek bars. OptionList pairs a list of keys
 * with display texts by position, built from key-to-text maps, key-to-string-id maps or fixed
 * arrays. getKey and getPosition convert between a list position and its key. A seek bar runs from
 * 0 to MAX_PROGRESS, and each step adds PERCENT_STEP to DEFAULT_PROPOSED_BURDEN when shown as a
 * percentage.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for input form. Contains options for populating form controls.
 */
public abstract class SettingsFormBase extends BaseActivity {

	public static final int MAX_PROGRESS = 10;
	/**
	 * Spreads the span from DEFAULT_PROPOSED_BURDEN to MAX_REVERSE_ANSWER_PERCENTAGE over the ten
	 * seek bar steps.
	 */
	public static final float PERCENT_STEP =
			(UserDatabaseSettings.MAX_REVERSE_ANSWER_PERCENTAGE-UserDatabaseSettings.DEFAULT_PROPOSED_BURDEN)/MAX_PROGRESS;

	public SettingsFormBase(final @LayoutRes int layout) {
		super(layout);
	}

	/**
	 * Inner rather than static so the array constructor can resolve string ids through the
	 * activity's getStrings.
	 */
	public class OptionList<T> {
		public final List<T> keys;
		public final List<String> texts;

		public OptionList(final List<T> keys, final List<String> texts) {
			Preconditions.equals(keys.size(), texts.size());
			this.keys = keys;
			this.texts = texts;
		}

		public T getKey(final int position) {
			return keys.get(position);
		}

		public List<T> getKeys() {
			return keys;
		}

		/**
		 * Linear search by equals returning the first matching position, or -1 when the key is
		 * absent.
		 */
		public int getPosition(final T key) {
			for (int i = 0; i < keys.size(); i++) {
				if (keys.get(i).equals(key)) {
					return i;
				}
			}
			return -1;
		}

		public List<String> getTexts() {
			return texts;
		}

		public OptionList(final T[] keys, final @StringRes int[] textIds) {
			Preconditions.equals(keys.length, textIds.length);
			// Arrays.asList gives a fixed-size list backed by the given array.
			this.keys = Arrays.asList(keys);
			texts = getStrings(textIds);
		}
	}

	private <T> OptionList<T> createOptionsFromTexts(final List<T> keys, final Map<T, String> mapping) {
		final List<String> texts = new ArrayList<>(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			final String text = mapping.get(keys.get(i));
			// Every key must have an entry; the first missing one throws IllegalStateException
			// naming that key.
			if (text == null) {
				throw new IllegalStateException(String.format("Mapping for key %s was not found", keys.get(i)));
			}
			texts.add(text);
		}
		return new OptionList<>(keys, texts);
	}

	private <T> OptionList<T> createOptionsFromIds(final List<T> keys, final Map<T, Integer> mapping) {
		final int[] ids = new int[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			final Integer id = mapping.get(keys.get(i));
			if (id == null) {
				throw new IllegalStateException(String.format("Mapping for key %s was not found", keys.get(i)));
			}
			ids[i] = id;
		}
		final List<String> texts = getStrings(ids);
		return new OptionList<>(keys, texts);
	}

	public int progressToPercent(final int progress) {
		// If PERCENT_STEP were 2.5, progress 3 would add round(7.5) = 8 to the base percentage.
		return UserDatabaseSettings.DEFAULT_PROPOSED_BURDEN+Math.round(progress*PERCENT_STEP);
	}

	/** Lets the seek bar listener update the percent label. */
	public static void applyPercentText(final SettingsFormBase form, final TextView view, final int progress) {
		form.setPercentText(view, progress);
	}

	@SuppressLint("SetTextI18n")
	private void setPercentText(final TextView view, final int progress) {
		view.setText(progressToPercent(progress)+"%");
	}

	public SeekBar setupSeekBar(final @IdRes int seekBarRes, final @IdRes int textRes, final int percentage) {
		final TextView textView = (TextView) findViewById(textRes);
		final SeekBar seekBar = (SeekBar) findViewById(seekBarRes);
		// Inverse of progressToPercent after subtracting the base, then rounded to the nearest
		// step.
		seekBar.setProgress(Math.round((percentage-UserDatabaseSettings.DEFAULT_PROPOSED_BURDEN)/PERCENT_STEP));
		// setProgress runs while the default maximum of 100 applies; setMax then clamps the
		// progress to MAX_PROGRESS, and setProgress already clamps values below 0, so out-of-range
		// percentages land on an end of the bar.
		seekBar.setMax(MAX_PROGRESS);
		// The label is drawn from the bar's stored progress, so it shows the clamped and rounded
		// value rather than the passed percentage.
		setPercentText(textView, seekBar.getProgress());
		seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(this, textView));
		return seekBar;
	}

	public OptionList<Level> getLevelOptions() {
		final List<Level> levels = getRepository().getAvailableLessonLevels();
		final Map<Level, String> map = new HashMap<>();
		for (final Level level : levels) {
			map.put(level, BaseActivity.getLevelName(this, level));
		}
		return createOptionsFromTexts(levels, map);
	}

	public OptionList<Difficulty> getDifficultyOptions() {
		return new OptionList<>(new Difficulty[]{Difficulty.Low, Difficulty.Medium, Difficulty.High},
				new int[]{R.string.frequency_smaller, R.string.frequency_normal, R.string.frequency_higher});
	}

	public OptionList<String> getPronunciationOptions() {
		final List<String> names = new ArrayList<>();
		// An empty key is always the first option, followed by the resource array entries in
		// order.
		names.add("");
		final String[] pronunciations = getResources().getStringArray(R.array.pronunciations);
		names.addAll(Arrays.asList(pronunciations));
		final Map<String, String> map = new HashMap<>();
		for (final String key : names) {
			map.put(key, getPronunciation(key));
		}
		return createOptionsFromTexts(names, map);
	}

	public OptionList<StartLearningMode> getStartLearningModeOptions() {
		// Copied into an ArrayList because the Arrays.asList view is fixed-size and the insert
		// below would throw UnsupportedOperationException.
		final List<StartLearningMode> options = new ArrayList<>(Arrays.asList(
				StartLearningMode.Disabled, StartLearningMode.AutomaticLessonStart, StartLearningMode.AutomaticItemStart));
		if (getResources().getBoolean(R.bool.learn_lesson_list_enabled)) {
			// Inserting at index 1 gives Disabled, ShowLessons, AutomaticLessonStart,
			// AutomaticItemStart; the map below covers all four, so both variants resolve.
			options.add(1, StartLearningMode.ShowLessons);
		}
		final Map<StartLearningMode, Integer> map = new HashMap<>();
		map.put(StartLearningMode.Disabled, R.string.startLearning_disabled);
		map.put(StartLearningMode.ShowLessons, R.string.startLearning_showLessons);
		map.put(StartLearningMode.AutomaticLessonStart, R.string.startLearning_startLessons);
		map.put(StartLearningMode.AutomaticItemStart, R.string.startLearning_startItems);
		return createOptionsFromIds(options, map);
	}

	public Spinner setupSpinner(final @IdRes int spinnerRes, final List<String> items) {
		final Spinner spinner = (Spinner) findViewById(spinnerRes);
		// Uses the platform's simple spinner layouts for the closed item and the drop-down rows.
		final ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(languageAdapter);
		return spinner;
	}

}
