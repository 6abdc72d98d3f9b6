/*
 * Settings form: onInitialize fills its fields from the stored user database settings and app
 * preferences. addExtras reads the database-backed fields back, puts them in the bundle, writes a
 * new UserDatabaseSettings record and reports analytics properties. saveSettings, after the base
 * class version, stores the quiz, notification and shift-warning preferences. The view fields are
 * assigned during onInitialize and read by both save paths, which therefore depend on it having
 * run.
 */
package cz.mivonex.memo.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.R;
import cz.mivonex.memo.CheckedChangeListener;
import cz.mivonex.memo.NumberFormats;
import cz.mivonex.memo.PromptMode;
import cz.mivonex.memo.SettingsBaseActivity;
import cz.mivonex.memo.SettingsFormBase;
import cz.mivonex.memo.UserDatabaseSettings2;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

import java.util.List;

public class SettingsActivity extends SettingsBaseActivity {

    public Spinner levelSpinner;
    public Spinner repeatFrequencySpinner;
    public SeekBar reverseAnswerSeekBar;
    public EditText shiftWarningThresholdField;
    /**
     * Null when the showQuiz resource is false; saveSettings then leaves the quiz preference
     * unchanged.
     */
    public Spinner quizShowingSpinner;
    public Spinner startLearningModeSpinner;
    public EditText expectedBurdenField;
    public CheckBox notificationCheckBox;
    public EditText repeatNotificationThresholdField;

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    /**
     * Static accessor to the threshold field for code outside this class.
     */
    public static EditText getRepeatNotificationThresholdField(SettingsActivity activity) {
        return activity.repeatNotificationThresholdField;
    }

    @Override
    public void saveSettings(Bundle savedInstanceState) {
        super.saveSettings(savedInstanceState);

        if (quizShowingSpinner != null) {
            // The spinner position is used directly as a PromptMode ordinal, so the three strings
            // in fillForm must follow the enum's constant order.
            PromptMode mode = PromptMode.values()[quizShowingSpinner.getSelectedItemPosition()];
            AppPreferences.setQuizShowing(this, mode);
            savedInstanceState.putString("quiz_showing", mode.name());
            setFirebaseUserProperty(AnalyticsEventState.QUIZ_SHOWING, mode.name());
        }

        AppPreferences.setNotificationsEnabled(this, notificationCheckBox.isChecked());

        // Text that parseTrimmedInt rejects with NumberFormatException leaves the fallback of 50
        // in place instead of failing the save.
        int repeatThreshold = 50;
        try {
            repeatThreshold = NumberFormats.parseTrimmedInt(repeatNotificationThresholdField.getText().toString());
        } catch (NumberFormatException ignored) {}
        AppPreferences.setNotificationRepeatThreshold(this, repeatThreshold);

        // The same fallback of 50 applies when the shift warning text cannot be parsed.
        int shiftWarningThreshold = 50;
        try {
            shiftWarningThreshold = NumberFormats.parseTrimmedInt(shiftWarningThresholdField.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        AppPreferences.setShiftWarningThreshold(this, shiftWarningThreshold);

    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        setTitleRes(R.string.page_settings);
        UserDatabase userDatabase = getRepository().getUserDatabase();
        // Form fields are filled first; the pronunciation, notification and font sections are then
        // set up in that order.
        fillForm(userDatabase.getSettings());
        initPronunciationViews();
        initNotificationSection();
        initFontAndDisplayViews();
    }

    @Override
    public void addExtras(Bundle savedInstanceState) {
        // Spinner positions map back to enum keys through the same option lists that filled the
        // spinners in fillForm.
        Level level = getLevelOptions().getKey(levelSpinner.getSelectedItemPosition());
        savedInstanceState.putString("level", level.name());
        Difficulty repeatFrequency = getDifficultyOptions().getKey(repeatFrequencySpinner.getSelectedItemPosition());
        savedInstanceState.putString("difficulty", repeatFrequency.name());
        int reverseAnswerPercentage = progressToPercent(reverseAnswerSeekBar.getProgress());
        // The int percentage is widened and stored with putLong, as is the proposed burden below.
        savedInstanceState.putLong("reverse_percentage", reverseAnswerPercentage);
        StartLearningMode startLearningMode = getStartLearningModeOptions().getKey(startLearningModeSpinner.getSelectedItemPosition());
        savedInstanceState.putString("start_learning_mode", startLearningMode.name());

        int proposedBurden;
        try {
            proposedBurden = NumberFormats.parseTrimmedInt(expectedBurdenField.getText().toString());
        } catch (NumberFormatException ignored) {
            // Unparsable burden text falls back to the default proposed burden rather than
            // aborting the edit.
            proposedBurden = UserDatabaseSettings2.DEFAULT_PROPOSED_BURDEN;
        }
        savedInstanceState.putLong("proposed_burden", proposedBurden);

        // The paused flag and the extra data are kept as stored; the form does not show them.
        UserDatabaseSettings stored = getRepository().getUserDatabase().getSettings();
        UserDatabaseSettings userDatabaseSettings = new UserDatabaseSettings(level, repeatFrequency, reverseAnswerPercentage, startLearningMode, proposedBurden, stored.isStartNewItemLearning(), stored.getImagePath());
        getRepository().editUserDatabaseSettings(userDatabaseSettings);

        // These properties mirror the ones IntroductionActivity sets, so both forms report the
        // same keys.
        setFirebaseUserProperty(AnalyticsEventState.USER_LEVEL, level.name());
        setFirebaseUserProperty(AnalyticsEventState.REVERSE_ANSWER_PERCENTAGE, String.valueOf(reverseAnswerPercentage));
        setFirebaseUserProperty(AnalyticsEventState.START_LEARNING_MODE, startLearningMode.name());
        setFirebaseUserProperty(AnalyticsEventState.PROPOSED_BURDEN, String.valueOf(proposedBurden));
    }

    private void fillForm(UserDatabaseSettings settings) {
        SettingsFormBase.OptionList<Level> levelOptions = getLevelOptions();
        levelSpinner = setupSpinner(R.id.spinner_level, levelOptions.getTexts());
        // Each spinner selection is the option list position of the stored value.
        levelSpinner.setSelection(levelOptions.getPosition(settings.getLevel()));

        SettingsFormBase.OptionList<Difficulty> difficultyOptions = getDifficultyOptions();
        repeatFrequencySpinner = setupSpinner(R.id.spinner_repeatFrequency, difficultyOptions.getTexts());
        repeatFrequencySpinner.setSelection(difficultyOptions.getPosition(settings.getDifficulty()));

        reverseAnswerSeekBar = setupSeekBar(R.id.seek_reverseAnswerPercentage, R.id.text_reverseAnswerPercentage, settings.getReverseAnswerPercentage());

        SettingsFormBase.OptionList<StartLearningMode> modeOptions = getStartLearningModeOptions();
        startLearningModeSpinner = setupSpinner(R.id.spinner_startLearningMode, modeOptions.getTexts());
        startLearningModeSpinner.setSelection(modeOptions.getPosition(settings.getStartLearningMode()));

        expectedBurdenField = (EditText)findViewById(R.id.edit_expectedBurden);
        // Stored numbers are shown through formatOrDash.
        expectedBurdenField.setText(NumberFormats.formatOrDash(settings.getProposedBurden()));

        shiftWarningThresholdField = (EditText)findViewById(R.id.edit_shiftWarningThreshold);
        // The shift warning threshold comes from app preferences, not from the user database
        // settings.
        shiftWarningThresholdField.setText(NumberFormats.formatOrDash(AppPreferences.getShiftWarningThreshold(this)));

        // The quiz group is shown only when the showQuiz boolean resource is true; otherwise it is
        // hidden and the spinner stays null.
        if (getResources().getBoolean(R.bool.showQuiz)) {
            List<String> quizShowingItems = getStrings(new int[]{
                    R.string.set_quizShowingPrompt,
                    R.string.set_quizShowingAlways,
                    R.string.set_quizShowingNever
            });
            quizShowingSpinner = setupSpinner(R.id.spinner_quizShowing, quizShowingItems);
            // Selection by ordinal matches how saveSettings maps the position back to PromptMode.
            quizShowingSpinner.setSelection(AppPreferences.getQuizShowing(this).ordinal());
        } else
            findViewById(R.id.group_quizShowing).setVisibility(View.GONE);
    }

    private void initNotificationSection() {
        notificationCheckBox = (CheckBox)findViewById(R.id.check_notification);
        notificationCheckBox.setChecked(AppPreferences.isNotificationsEnabled(this));
        // The checkbox takes focus, and later checked changes are handled by a
        // CheckedChangeListener given this activity.
        notificationCheckBox.requestFocus();
        notificationCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

        repeatNotificationThresholdField = (EditText)findViewById(R.id.edit_repeatNotificationThreshold);
        repeatNotificationThresholdField.setText(NumberFormats.formatOrDash(AppPreferences.getNotificationRepeatThreshold(this)));
        // The threshold field starts enabled only when notifications are already on.
        repeatNotificationThresholdField.setEnabled(notificationCheckBox.isChecked());
    }

}
