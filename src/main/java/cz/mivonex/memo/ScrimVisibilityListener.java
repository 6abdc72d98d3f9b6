/*
 * Toggles a view's visibility around an animation: when shouldShowOnStart is set the view becomes
 * visible as the animation starts, otherwise it is hidden once the animation ends.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public class ScrimVisibilityListener extends AnimatorListenerAdapter {

    public final FabTransformationScrimBehavior behavior;
    public final boolean shouldShowOnStart;
    public final View targetView;

    public ScrimVisibilityListener(FabTransformationScrimBehavior behavior, boolean shouldShowOnStart, View targetView) {
        this.behavior = behavior;
        this.shouldShowOnStart = shouldShowOnStart;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!shouldShowOnStart) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            targetView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When hiding, the start of the animation leaves visibility untouched.
        if (shouldShowOnStart) {
            targetView.setVisibility(View.VISIBLE);
        }
    }
}
