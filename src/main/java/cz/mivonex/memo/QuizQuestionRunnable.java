/*
 * Runnable that, when run, shows the QUIZ_QUESTION tutorial through TutorialHelper in the held
 * activity, which it casts to Activity, and passes the text_quiz_question view id.
 */
package cz.mivonex.memo;

import android.app.Activity;

public class QuizQuestionRunnable implements Runnable {

    public final BaseActivity activity;
    
    public QuizQuestionRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TutorialHelper.showInActivity((Activity) activity, AnalyticsEvent.QUIZ_QUESTION, R.id.text_quiz_question);
    }
}
