package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrolls the tab layout to the animated horizontal position on each animation update.
 */
public class TabScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final TabLayout tabLayout;

  public TabScrollUpdateListener(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator animation) {
    // The animator must produce Integer values, for example from ofInt. Float values fail this
    // cast. Vertical scroll is always reset to 0.
    tabLayout.scrollTo(((Integer) animation.getAnimatedValue()), 0);
  }
}
