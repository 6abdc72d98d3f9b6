/*
 * Base screen that fades an image view in once when initialized. Subclasses pass the layout and
 * the image view id to the constructor and implement onGetFullVersion. The back button and onSkip
 * both call navigateAndFinish with MainMenuBaseActivity.getMainActivityClass().
 */
package cz.mivonex.memo;

import androidx.annotation.LayoutRes;
import androidx.annotation.IdRes;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public abstract class BaseAdActivity
    extends BaseActivity
{
  public int image_advertisment;

  public BaseAdActivity(@LayoutRes int layout_main_ad, @IdRes int image_advertisment)
  {
    super(layout_main_ad);
    this.image_advertisment = image_advertisment;
  }

  @Override
  public void onInitialize(Bundle savedInstanceState)
  {
    // The id must exist in the layout given to the superclass; otherwise im is null and
    // startAnimation throws.
    final ImageView im = (ImageView) findViewById(image_advertisment);

    Animation a = new AlphaAnimation(0.00f, 1.00f);
    a.setInterpolator(new LinearInterpolator());

    // Alpha rises linearly from fully transparent to opaque over 1500 ms and plays once, because
    // the repeat count is 0.
    a.setDuration(1500);
    a.setRepeatCount(0);
    a.setRepeatMode(-1);

    im.startAnimation(a);
  }

  @Override
  public void onBackPressed()
  {
    navigateAndFinish(MainMenuBaseActivity.getMainActivityClass());
  }

  /**
   * Takes a View, so it can serve as an XML onClick handler, and behaves exactly like the back
   * button.
   */
  public void onSkip(View v)
  {
    onBackPressed();
  }

  public abstract void onGetFullVersion(View v);

}
