/*
 * Practice menu screen with one button for each practice list. At start-up each list with nothing
 * to practise gets greyed text and a listener that explains why, and a tutorial highlights the new
 * and hard buttons. Each practice handler fetches its id list and resume id and passes them to
 * startPractice. startPractice either shows a toast when the list is empty, or sets the practicing
 * mode and replaces this screen with the matching detail activity.
 */
package cz.mivonex.memo.activity.practice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.ActivityArguments;
import cz.mivonex.memo.AnalyticsEvent;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.Dialogs;
import cz.mivonex.memo.ItemActivity;
import cz.mivonex.memo.ItemDetailPracticeActivity;
import cz.mivonex.memo.R;
import androidx.annotation.StringRes;
import cz.mivonex.memo.TutorialHelper;
import cz.mivonex.memo.activity.item.ItemListActivity;

import java.util.List;

public class PracticeStartActivity extends BaseActivity {

    public PracticeStartActivity() {
        super(R.layout.activity_practice_start);
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        setTitleRes(R.string.page_practice);

        resetSettings();

        // The unavailable buttons stay visible. setOnClickListener replaces their click handling,
        // so a tap opens a dialog with the reason instead of starting practice.
        if (!getRepository().hasAnyItemToPracticeNew()) {
            Button practiceNew = (Button) findViewById(R.id.button_onPracticeNew);
            practiceNew.setTextColor(getStyledValue(R.attr.button_disabled_text));
            practiceNew.setOnClickListener(new MessageClickListener(R.string.menu_practiceNewDisabled));
        }
        if (!getRepository().hasAnyItemToPracticeHard()) {
            Button practiceHard = (Button) findViewById(R.id.button_onPracticeHard);
            practiceHard.setTextColor(getStyledValue(R.attr.button_disabled_text));
            practiceHard.setOnClickListener(new MessageClickListener(R.string.menu_practiceDisabled));
        }
        if (!getRepository().hasAnyItemToPracticeLapses()) {
            Button practiceLapses = (Button) findViewById(R.id.button_onPracticeLapses);
            practiceLapses.setTextColor(getStyledValue(R.attr.button_disabled_text));
            practiceLapses.setOnClickListener(new MessageClickListener(R.string.menu_practiceDisabled));
        }
        if (!getRepository().hasAnyItemToPracticeLast()) {
            Button practiceLast = (Button) findViewById(R.id.button_onPracticeLast);
            practiceLast.setTextColor(getStyledValue(R.attr.button_disabled_text));
            practiceLast.setOnClickListener(new MessageClickListener(R.string.menu_practiceDisabled));
        }
        if (!getRepository().hasAnyLearnedItem()) {
            Button learned = (Button) findViewById(R.id.button_onLearned);
            learned.setTextColor(getStyledValue(R.attr.button_disabled_text));
            learned.setOnClickListener(new MessageClickListener(R.string.menu_practiceDisabled));
        }
        if (!getRepository().hasAnyFinishedItem()) {
            Button finished = (Button) findViewById(R.id.button_onFinished);
            finished.setTextColor(getStyledValue(R.attr.button_disabled_text));
            finished.setOnClickListener(new MessageClickListener(R.string.menu_practiceDisabled));
        }

        // Highlights the new and hard practice buttons one after the other in the tutorial.
        TutorialHelper.showTargets(this,
                TutorialHelper.buildForActivity(this, AnalyticsEvent.PRACTICE_NEW, R.id.button_onPracticeNew),
                TutorialHelper.buildForActivity(this, AnalyticsEvent.PRACTICE_HARD, R.id.button_onPracticeHard));
    }

    public void onAllItems(@SuppressWarnings("unused") View actionButton) {
        Bundle extras = ActivityArguments.Start.getBundle();
        // Sets the show-all flag on the start arguments before this screen is replaced by the item
        // list.
        extras.putBoolean("ItemListFragment_ATTR_SHOW_ALL_ITEMS", true);
        startActivityAndFinish(ItemListActivity.class, extras);
    }

    public void onFinished(@SuppressWarnings("unused") View actionButton) {
        // Finished, learned and last practice all use ItemPracticeLastDetailActivity, so they
        // share the same getPracticeLastId resume id.
        startPractice(getRepository().getFinishedItems(), getMemoApplication().getPracticeLastId(), ItemPracticeLastDetailActivity.class, R.string.menu_noQuestionFound);
    }

    public void onLearned(@SuppressWarnings("unused") View actionButton) {
        startPractice(getRepository().getLearnedItems(), getMemoApplication().getPracticeLastId(), ItemPracticeLastDetailActivity.class, R.string.menu_noQuestionFound);
    }

    public void onPracticeHard(@SuppressWarnings("unused") View actionButton) {
        startPractice(getRepository().getItemsToPracticeHard(), getMemoApplication().getPracticeHardId(), ItemPracticeHardDetailActivity.class, R.string.menu_practiceDisabled);
    }

    public void onPracticeLapses(@SuppressWarnings("unused") View actionButton) {
        startPractice(getRepository().getItemsToPracticeLapses(), getMemoApplication().getPracticeLapsesId(), ItemPracticeLapsesDetailActivity.class, R.string.menu_practiceDisabled);
    }

    public void onPracticeLast(@SuppressWarnings("unused") View actionButton) {
        startPractice(getRepository().getItemsToPracticeLast(), getMemoApplication().getPracticeLastId(), ItemPracticeLastDetailActivity.class, R.string.menu_practiceDisabled);
    }

    public void onPracticeNew(@SuppressWarnings("unused") View actionButton) {
        // New practice passes null as the resume id, because its detail screen tracks shown ids in
        // the repository.
        startPractice(getRepository().getItemsToPracticeNew(), null, ItemPracticeNewDetailActivity.class, R.string.menu_practiceNewDisabled);
    }

    /**
     * Takes the item ids, the id to resume at (may be null), the detail activity to open, and the
     * message to show when the list is empty.
     */
    private void startPractice(List<Long> identifiers, Long lastCheck, Class<? extends Activity> targetClass, @StringRes int message) {
        // The list is fetched again at click time. If it is empty the user gets a toast and stays
        // on this screen, even though the button looked enabled at start-up.
        if (identifiers.isEmpty()) {
            showToastRes(message);
            return;
        }

        // The theme and the Practicing mode are set before the detail screen starts; its extras
        // hold the ids, the resume id and the user database's learn data.
        applyTheme();
        getMemoApplication().setMode(ItemActivity.Practicing);
        startActivityAndFinish(targetClass, ItemDetailPracticeActivity.buildExtras(identifiers, lastCheck, getRepository().getUserDatabase().getLearnData()));
    }

    /**
     * Click handler for unavailable practice buttons; it shows its message in a confirm dialog
     * tied to this screen.
     */
    private class MessageClickListener implements View.OnClickListener {
        public final int messageResId;

        public MessageClickListener(@StringRes int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public void onClick(View view) {
            Dialogs.showConfirmDialogForActivity(PracticeStartActivity.this, messageResId, false);
        }
    }

}
