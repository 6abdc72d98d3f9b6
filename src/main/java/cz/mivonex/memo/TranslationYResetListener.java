package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The listener that sets the view's Y translation to the given value on end of animation.
 */
public final class TranslationYResetListener extends AnimatorListenerAdapter {
    public final View view;
    public final float translationY;

    public TranslationYResetListener(View view, float translationY) {
        this.view = view;
        this.translationY = translationY;
    }

    /**
     * This also runs after a cancel, because Animator calls onAnimationEnd after
     * onAnimationCancel.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setTranslationY(translationY);
    }
}
