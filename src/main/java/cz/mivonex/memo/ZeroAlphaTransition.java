/*
 * Visibility transition whose onAppear and onDisappear each return a fresh ValueAnimator built
 * from the single value 0 with no update listener. A new animator is made on every call, so no
 * animator is shared between views or runs.
 */
package cz.mivonex.memo;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

// Both animators change nothing, so views stay as they are while the transition runs.
public final class ZeroAlphaTransition extends Visibility {

    @NonNull
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return ValueAnimator.ofFloat(0.0F);
    }

    @NonNull
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return ValueAnimator.ofFloat(0.0F);
    }
}
