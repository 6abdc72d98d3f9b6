/*
 * Fills in the fragment's three info counters from one learning-statistics snapshot: new learning,
 * planned repetitions and final drill. The counter that matches the application's current mode
 * gets the highlight colour. The fragment's view must exist when this runs.
 */
package cz.mivonex.memo;

import android.widget.TextView;

import cz.mivonex.memo.application.MemoApplication;

/**
 * Updates the learning counters shown in the info views and highlights the
 * counter of the current learning mode.
 */
public class InfoViewUpdater implements Runnable {

    public final BaseQuestionFragment fragment;

    public InfoViewUpdater(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MemoApplication app = MemoApplication.getInstance();

        ItemActivity learningMode = app.getMode();

        // One snapshot feeds all three counters, so the numbers shown come from the same moment.
        LearnStats learnStats = fragment.getRepository().getLearningInfo(false);

        int newItemsNumber = learnStats.getNewLearningCount();
        TextView textViewNewItems = (TextView) fragment.getView().findViewById(
                R.id.text_infoNewLearning);
        textViewNewItems.setText(String.valueOf(newItemsNumber));

        // Only the counter for the current mode is recoloured; the other two keep whatever colour
        // they already had.
        if (learningMode == ItemActivity.Memorizing) {
            textViewNewItems.setTextColor(fragment.resolveColor(R.color.text_highlighted));
        }

        int planNumber = learnStats.getPlannedRepetitionCount();
        TextView textViewPlan = (TextView) fragment.getView().findViewById(
                R.id.text_infoPlannedRepetitions);
        textViewPlan.setText(String.valueOf(planNumber));
        if (learningMode == ItemActivity.Repeating) {
            textViewPlan.setTextColor(fragment.resolveColor(R.color.text_highlighted));
        }

        int dryLearning = learnStats.getFinalDrillCount();
        TextView textViewDrylearning = (TextView) fragment.getView().findViewById(
                R.id.text_infoFinalDrill);
        textViewDrylearning.setText(String.valueOf(dryLearning));
        if (learningMode == ItemActivity.FinalDrill) {
            textViewDrylearning.setTextColor(fragment.resolveColor(R.color.text_highlighted));
        }

    }

}
