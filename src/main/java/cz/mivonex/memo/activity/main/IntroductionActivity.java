/*
 * First-run setup form: onInitialize fills the spinners and seek bars with defaults, and each of
 * the three button handlers first runs saveSettingsAndResolveStart. That path writes a fresh
 * UserDatabaseSettings record, reports the choices and usage counts as analytics user properties,
 * marks the introduction completed and starts the navigation flow toward the main menu class. The
 * handlers then differ: automatic start begins learning, the lesson button opens a lesson list,
 * and the tutorial button shows a dialog. The view fields are assigned in onInitialize and read by
 * saveSettings, so the handlers rely on initialization having run.
 */
package cz.mivonex.memo.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.R;
import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.Dialogs;
import cz.mivonex.memo.IntroductionClickListener;
import cz.mivonex.memo.LearnFlow;
import cz.mivonex.memo.MainMenuBaseActivity;
import cz.mivonex.memo.SeekBarListener;
import cz.mivonex.memo.SettingsFormBase;
import cz.mivonex.memo.UserDatabaseSettings2;
import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.lesson.LessonListActivity;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.lesson.LessonStatus;

public class IntroductionActivity extends SettingsFormBase {

    /**
     * Daily time works on a seek bar index i that shows (i + UNIT_STEP) * STEP_MULTIPLIER minutes;
     * the maximum index MAX_STEP_VALUE - UNIT_STEP = 14 gives a range of 2 to 30 minutes in steps
     * of 2.
     */
    public static final int UNIT_STEP = 1;
    public static final int MAX_STEP_VALUE = 15;
    public static final int DEFAULT_DAILY_STEP = 4;
    public static final int STEP_MULTIPLIER = 2;
    /**
     * The default index 4 shows (4 + 1) * 2 = 10 minutes.
     */
    public static final int DEFAULT_SEEK_PROGRESS = 4;

    public Spinner levelSpinner;
    public SeekBar reverseAnswerSeekBar;
    public Spinner startLearningModeSpinner;
    public SeekBar dailyTimeSeekBar;
    /**
     * Stays null when there is at most one pronunciation option, and saveSettings then skips every
     * pronunciation property.
     */
    public Spinner pronunciationSpinner;

    public IntroductionActivity() {
        super(R.layout.activity_introduction);
    }

    /**
     * Static bridge to the private label update, so code outside this class can refresh the daily
     * time text.
     */
    public static void updateDailyTimeLabel(IntroductionActivity activity, TextView dailyTimeText, int progress) {
        activity.showDailyTimeText(dailyTimeText, progress);
    }

    @SuppressLint("SetTextI18n")
    private void showDailyTimeText(TextView textView, int progress) {
        // For example, progress 4 gives the text "10 " followed by the minutes string.
        textView.setText(indexToMinutes(progress) + " " + getString(R.string.int_minutes));
    }

    private int indexToMinutes(int progress) {
        return (progress + UNIT_STEP) * STEP_MULTIPLIER;
    }

    public void onAutomaticStart(View view) {
        Class<? extends MainMenuBaseActivity> startActivity = saveSettingsAndResolveStart();

        AppPreferences.setLastTutorialShowing(this, System.currentTimeMillis());
        setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE, "automatic_start");
        // The mode is read back from the repository, so it reflects the settings saved by the
        // first line of this method.
        if (getRepository().getUserDatabase().getSettings().getStartLearningMode() == StartLearningMode.AutomaticItemStart)
            getRepository().startAutomaticItemLearning();
        else
            getRepository().startAutomaticLessonLearning();

        // When LearnFlow opens a question the activity stays and only reapplies its theme;
        // otherwise it moves to the resolved main menu class and finishes.
        if (LearnFlow.openNextItemQuestion(this))
            applyTheme();
        else
            navigateAndFinish(startActivity);
    }

    @Override
    public void onBackPressed() {
        // Leaving with back goes straight to the main menu without saving the form or marking the
        // introduction completed.
        navigateAndFinish(MainMenuBaseActivity.getMainActivityClass());
    }

    public void onLearnLessons(View view) {
        // The returned class is not needed here, but the call still saves settings, marks the
        // application suspended and starts the navigation flow.
        saveSettingsAndResolveStart();

        AppPreferences.setLastTutorialShowing(this, System.currentTimeMillis());
        setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE, "lessons_shown");

        // Falls back to the learn-lesson list when tryStart returns false.
        if (!LessonListActivity.tryStart(this))
            LearnLessonListActivity.start(this);
    }

    public void onTutorial(View view) {
        Class<? extends MainMenuBaseActivity> startActivity = saveSettingsAndResolveStart();
        // The dialog's listener receives the resolved main menu class for when the tutorial
        // message is dismissed.
        Dialogs.showMessageDialog(this, R.string.tut_intro, new IntroductionClickListener(this, startActivity));
    }

    private Class<? extends MainMenuBaseActivity> resolveStartActivity() {
        Class<? extends MainMenuBaseActivity> startActivity = MainMenuBaseActivity.getMainActivityClass();
        // Registers the main menu class as the target of the application's navigation flow before
        // the caller navigates.
        getMemoApplication().startNavigationFlow(startActivity);
        return startActivity;
    }

    private Class<? extends MainMenuBaseActivity> saveSettingsAndResolveStart() {
        // Settings are written before the application is marked suspended and the navigation flow
        // starts, so every button path persists the form first.
        saveSettings();
        getMemoApplication().markSuspended();
        return resolveStartActivity();
    }

    private void saveSettings() {
        Level level = getLevelOptions().getKey(levelSpinner.getSelectedItemPosition());
        int reverseAnswerPercentage = progressToPercent(reverseAnswerSeekBar.getProgress());
        StartLearningMode startLearningMode = getStartLearningModeOptions().getKey(startLearningModeSpinner.getSelectedItemPosition());

        // Minutes are turned into a burden as minutes * 60 / 15, that is four per minute: index 4
        // gives 10 minutes and 10 * 60 / 15 = 40. Without the seek bar the default burden is used.
        int proposedBurden = dailyTimeSeekBar != null
                ? indexToMinutes(dailyTimeSeekBar.getProgress()) * 60 / 15
                : UserDatabaseSettings2.DEFAULT_PROPOSED_BURDEN;

        // Difficulty is not on this form and is always saved as Medium; the last two arguments are
        // false and null here, while SettingsActivity keeps their stored values.
        UserDatabaseSettings userDatabaseSettings = new UserDatabaseSettings(level, Difficulty.Medium, reverseAnswerPercentage, startLearningMode, proposedBurden, false, null);
        getRepository().editUserDatabaseSettings(userDatabaseSettings);

        setFirebaseUserProperty(AnalyticsEventState.USER_LEVEL, level.name());
        setFirebaseUserProperty(AnalyticsEventState.REVERSE_ANSWER_PERCENTAGE, String.valueOf(reverseAnswerPercentage));
        setFirebaseUserProperty(AnalyticsEventState.START_LEARNING_MODE, startLearningMode.name());
        setFirebaseUserProperty(AnalyticsEventState.PROPOSED_BURDEN, String.valueOf(proposedBurden));

        if (pronunciationSpinner != null) {
            String pronunciation = getPronunciationOptions().getKey(pronunciationSpinner.getSelectedItemPosition());
            AppPreferences.setPronunciation(this, pronunciation);
            setFirebaseUserProperty(AnalyticsEventState.PRONUNCIATION, pronunciation);
            setFirebaseUserProperty(AnalyticsEventState.SPEECH_RATE, String.valueOf(AppPreferences.getPronunciationSpeechRate(this)));
            setFirebaseUserProperty(AnalyticsEventState.PAUSE_RATE, String.valueOf(AppPreferences.getPronunciationPauseRate(this)));
        }

        setFirebaseUserProperty(AnalyticsEventState.QUIZ_SHOWING, AppPreferences.getQuizShowing(this).toString());

        UserDatabase userDatabase = getRepository().getUserDatabase();
        // Age in days is truncated to a whole number; burden is reported only when statistics
        // provide one, also truncated.
        setFirebaseUserProperty(AnalyticsEventState.DAYS, String.valueOf((int)userDatabase.getHistory().getAgeInDays()));
        Float burden = getRepository().getUserDatabaseStatistics().getBurden();
        if (burden != null)
            setFirebaseUserProperty(AnalyticsEventState.BURDEN, String.valueOf((int)burden.floatValue()));
        setFirebaseUserProperty(AnalyticsEventState.LEARNED_ITEMS, String.valueOf(userDatabase.getLearnData().getCount()));
        setFirebaseUserProperty(AnalyticsEventState.LEARNED_LESSONS, String.valueOf(getRepository().getLessonCount(LessonStatus.Learning)));

        // Marking completion comes last, after settings and analytics are written.
        AppPreferences.markIntroductionCompleted(this);
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        setTitleRes(R.string.page_introduction);

        OptionList<Level> levelOptions = getLevelOptions();
        levelSpinner = setupSpinner(R.id.spinner_level, levelOptions.getTexts());
        levelSpinner.setSelection(levelOptions.getPosition(Level.Beginner));
        // Level defaults to Beginner and takes focus as the first field.
        levelSpinner.requestFocus();

        reverseAnswerSeekBar = setupSeekBar(R.id.seek_reverseAnswerPercentage, R.id.text_reverseAnswerPercentage, UserDatabaseSettings2.DEFAULT_REVERSE_ANSWER_PERCENTAGE);

        OptionList<StartLearningMode> modeOptions = getStartLearningModeOptions();
        startLearningModeSpinner = setupSpinner(R.id.spinner_startLearningMode, modeOptions.getTexts());
        startLearningModeSpinner.setSelection(modeOptions.getPosition(StartLearningMode.AutomaticLessonStart));

        TextView dailyTimeText = (TextView)findViewById(R.id.text_dailyTime);
        dailyTimeSeekBar = (SeekBar)findViewById(R.id.seek_dailyTime);
        // Progress is set before the maximum; 4 fits both the default maximum of 100 and the new
        // maximum of 14, so it is not clamped.
        dailyTimeSeekBar.setProgress(DEFAULT_SEEK_PROGRESS);
        dailyTimeSeekBar.setMax(MAX_STEP_VALUE - UNIT_STEP);
        // The label is drawn once here; later changes reach it through the SeekBarListener given
        // this activity and the same text view.
        showDailyTimeText(dailyTimeText, dailyTimeSeekBar.getProgress());
        dailyTimeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, dailyTimeText));

        OptionList<String> pronunciationOptions = getPronunciationOptions();
        // Selecting position 1 needs at least two options, so with one or none the whole
        // pronunciation group is hidden and the spinner stays null.
        if (pronunciationOptions.getKeys().size() > 1) {
            pronunciationSpinner = setupSpinner(R.id.spinner_pronunciationAccent, pronunciationOptions.getTexts());
            pronunciationSpinner.setSelection(1);
        } else
            findViewById(R.id.group_pronunciation).setVisibility(View.GONE);

        boolean tutorialCompleted = getRepository().canShowTutorial();
        // Exactly one of the two buttons is shown: tutorial when canShowTutorial returns true,
        // automatic start otherwise.
        findViewById(R.id.button_tutorial).setVisibility(tutorialCompleted ? View.VISIBLE : View.GONE);
        findViewById(R.id.button_automaticStart).setVisibility(tutorialCompleted ? View.GONE : View.VISIBLE);

        // Marks the user as being in the introduction; each button handler later overwrites this
        // property with its own value.
        setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE, "introduction");
    }

}
