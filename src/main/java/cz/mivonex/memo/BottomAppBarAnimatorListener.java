/*
 * On animation start, passes the animator to bottomAppBar.Rx first and then, when BottomAppBar.n
 * returns a button for the bar, sets that button's horizontal translation to BottomAppBar.o for
 * the bar.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bottomAppBar.Rx.onAnimationStart(animator);
        FloatingActionButton fab = BottomAppBar.n(bottomAppBar);
        // With no button the translation step is skipped.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.o(bottomAppBar));
        }

    }
}
