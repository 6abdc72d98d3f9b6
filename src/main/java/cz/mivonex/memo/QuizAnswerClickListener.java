/*
 * Click handler for a quiz answer button that records an analytics user property and asks the
 * fragment to navigate back.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.fragment.item.ItemQuizAnswerFragment;

public class QuizAnswerClickListener implements View.OnClickListener {

   public final BaseActivity activity;
   public final ItemQuizAnswerFragment fragment;
   public final Button answerButton;

   public QuizAnswerClickListener(ItemQuizAnswerFragment fragment, Button answerButton, BaseActivity activity) {
      this.fragment = fragment;
      this.answerButton = answerButton;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // Disabled first, so further taps on this button no longer reach the handler.
      answerButton.setClickable(false);

      activity.setFirebaseUserProperty(AnalyticsEventState.QUIZ_ANSWER_SHOWN, "true");

      fragment.navigateBack(activity);
   }
}
