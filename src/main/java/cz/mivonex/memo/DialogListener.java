/*
 * Dialog click handler that finishes the stored activity for any button, since onClick reads
 * neither the dialog nor the which value.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

import cz.mivonex.memo.fragment.lesson.LearnLessonListFragment;

public class DialogListener implements DialogInterface.OnClickListener {
  public final LearnLessonListFragment learnLessonList1;
  public final BaseActivity BaseActivity1;

  public DialogListener(LearnLessonListFragment fragment,
      BaseActivity activity) {
    learnLessonList1 = fragment;
    BaseActivity1 = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseActivity1.finish();
  }
}
