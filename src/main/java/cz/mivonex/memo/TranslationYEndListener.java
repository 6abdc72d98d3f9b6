/*
 * Pins a view's vertical translation to a fixed value when an animation ends, so the view settles
 * at that offset even if the animation stopped early.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final public class TranslationYEndListener extends AnimatorListenerAdapter {

    public final View view;
    public final float translationY;

    public TranslationYEndListener(View view, float translationY) {
        super();
        this.view = view;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setTranslationY(translationY);
    }
}
