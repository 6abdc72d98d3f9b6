/*
 * Shows the question side of an item and, when the answer time runs out, decides whether to offer
 * a sentence quiz. The quiz mode is read from preferences only for forward questions: Always opens
 * the quiz activity right away, Prompt shows an animated button, and Never or no quiz leaves the
 * button alone. Otherwise the question is shown, the button is hidden when another fragment
 * follows in a multi-fragment layout, and a dialog task is posted to run later.
 */
package cz.mivonex.memo.fragment.item;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.ActivityArguments;
import cz.mivonex.memo.SentenceQuizQuestion;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseQuestionFragment;
import cz.mivonex.memo.ItemQuestionClickListener;
import cz.mivonex.memo.PromptMode;
import cz.mivonex.memo.QuestionDialogRunner;
import cz.mivonex.memo.R;
import cz.mivonex.memo.activity.item.ItemAnswerActivity;
import cz.mivonex.memo.activity.item.ItemQuizQuestionActivity;

/**
 * Item question fragment.
 */
public class ItemQuestionFragment extends BaseQuestionFragment {
    public ItemQuestionFragment() {
        super(R.layout.fragment_item_question);
    }

    @Override
    public void onAnswerTimeout(long value) {
        // Reverse questions always get Never, so no quiz is looked up for them.
        PromptMode promptMode = isForwardQuestion() ? AppPreferences.getQuizShowing(getActivity()) : PromptMode.Never;
        // The repository is queried only when the mode is not Never.
        final SentenceQuizQuestion result = promptMode != PromptMode.Never ? getRepository().getSentenceQuizQuestion(value, true) : null;
        final Button button = (Button) getView().findViewById(R.id.button_showQuiz);
        
        if (result != null) {
            if (promptMode == PromptMode.Always) {
                openQuiz(true);
                // Returning here skips showing the item, because the quiz activity replaces this
                // one.
                return;
            } else if (promptMode == PromptMode.Prompt) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new ItemQuestionClickListener(this));
                animateButton(button);
            }
        }

        showItem(getView(), value, true, false, true, AnalyticsEvent2.VIEW_QUESTION);

        // In a multi-fragment layout with a following fragment, the button is hidden and made
        // unclickable even if Prompt mode showed it.
        if (!getCallbacks().hasSingleFragment() && getActivity() instanceof BaseActivity2 && ((BaseActivity2) getActivity()).getNextFragment(
                this) != null) {
            button.setVisibility(View.GONE);
            button.setClickable(false);
        }

        BaseActivity activity = getAppActivity();
        final View toolbar = activity.getToolbar();
        // Runs later on the UI thread
        toolbar.post(new QuestionDialogRunner(this, button, activity));
    }

    private void openQuiz(boolean flag) {
        BaseActivity activity = getAppActivity();
        activity.stopTts();
        // A true flag also records a user property that quiz showing is on.
        if (flag) {
            activity.setFirebaseUserProperty(AnalyticsEventState.QUIZ_SHOWING, "true");
        }
        // The current activity finishes, and the quiz activity receives this item's ID through the
        // start arguments bundle.
        activity.startActivityAndFinish(ItemQuizQuestionActivity.class, ActivityArguments.Start.toBundle(getItemId()));
    }

    /**
     * Static entry point that opens the quiz for the given fragment.
     */
    public static void openQuizFor(ItemQuestionFragment fragment, boolean flag) {
        fragment.openQuiz(flag);
    }

    @Override
    public Class<? extends Activity> getTargetClass() {
        return ItemAnswerActivity.class;
    }
}
