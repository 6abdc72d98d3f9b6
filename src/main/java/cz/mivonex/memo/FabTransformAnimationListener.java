/*
 * Animator listener that sets the visibility and alpha of two views around a transformation
 * animation. When entering, at the start it shows startView and hides endView at alpha 0. When not
 * entering, at the end it hides startView and shows endView at full alpha. The other phase does
 * nothing in either case, and thiz is stored but never read here.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabTransformAnimationListener extends AnimatorListenerAdapter {

    public final FabTransformationBehavior thiz;
    public final boolean entering;
    public final View startView;
    public final View endView;

    public FabTransformAnimationListener(FabTransformationBehavior thiz, boolean entering, View startView, View endView) {
        this.thiz = thiz;
        this.entering = entering;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!entering) {
            startView.setVisibility(View.INVISIBLE);
            endView.setAlpha(1f);
            endView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (entering) {
            startView.setVisibility(View.VISIBLE);
            endView.setAlpha(0f);
            endView.setVisibility(View.INVISIBLE);
        }
    }
}
