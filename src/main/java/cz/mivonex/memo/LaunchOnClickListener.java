/*
 * Dialog click listener that, for any button, asks the owner's activity to navigate to the stored
 * class and finish.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

public class LaunchOnClickListener implements DialogInterface.OnClickListener {

  public final IntroductionClickListener owner;
  public final Class targetClass;

  public LaunchOnClickListener(IntroductionClickListener owner, Class targetClass) {
    this.owner = owner;
    this.targetClass = targetClass;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.activity.navigateAndFinish(targetClass);
  }
}
