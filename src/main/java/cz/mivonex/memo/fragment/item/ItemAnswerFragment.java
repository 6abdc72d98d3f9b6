/*
 * Shows the answer side of an item and turns on the grade buttons A, B, C, D and F for it.
 * Whenever the item ID changes, the answer text is made visible, the item is shown and logged as
 * an answer view, each button is bound to a listener carrying that item ID and its grade, and a
 * menu setup task is posted to the toolbar so it runs after the current UI work.
 */
package cz.mivonex.memo.fragment.item;

import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.AnswerButtonClickListener;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.ItemAnswerMenuSetup;
import cz.mivonex.memo.LessonScreenBase;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Grade;

/**
 * Item answer fragment.
 */
public class ItemAnswerFragment extends LessonScreenBase {
    public static final float HALF_ALPHA = 0.5f;

    public ItemAnswerFragment() {
        super(R.layout.fragment_item_answer);
    }

    @Override
    public void onItemIdChanged(long itemId) {
        getView().findViewById(R.id.text_answer).setVisibility(View.VISIBLE);
        showItem(getView(), itemId, false, true, true, AnalyticsEvent2.VIEW_ANSWER);

        setupGradeButton(R.id.button_gradeA, Grade.A, itemId);
        setupGradeButton(R.id.button_gradeB, Grade.B, itemId);
        setupGradeButton(R.id.button_gradeC, Grade.C, itemId);
        setupGradeButton(R.id.button_gradeD, Grade.D, itemId);
        setupGradeButton(R.id.button_gradeF, Grade.F, itemId);

        final BaseActivity activity = getAppActivity();
        final View toolbar = activity.getToolbar();
        // Posting defers the menu setup until the toolbar's message queue reaches it, after the
        // buttons above are already configured.
        toolbar.post(new ItemAnswerMenuSetup(this, activity));
    }

    /**
     * Returns with no change when the fragment has no view, so a call after the view is gone
     * leaves the buttons untouched; otherwise each call replaces the button's click listener with
     * one bound to this item and grade.
     */
    private void setupGradeButton(int buttonId, Grade grade, long itemId) {
        final View view = getView();
        if (view == null)
            return;

        Button btn = (Button) view.findViewById(buttonId);
        btn.setVisibility(View.VISIBLE);
        btn.setClickable(true);
        animateButton(btn);
        btn.setOnClickListener(new AnswerButtonClickListener(this, btn, itemId, grade));
    }
}
