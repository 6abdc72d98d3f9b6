package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

// Both animators change nothing, so views stay as they are while the transition runs.
public final class ZeroAlphaTransition extends BaseVisibility {

    @NonNull
    @Override
    public Animator createAppearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionState startValues, @Nullable TransitionState endValues) {
        // The return is non-null as the override requires. Its only value is 0.
        return ValueAnimator.ofFloat(0.0F);
    }

    @NonNull
    @Override
    public Animator createDisappearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionState startValues, @Nullable TransitionState endValues) {
        // As in the appear case, each call returns a new animator.
        return ValueAnimator.ofFloat(0.0F);
    }
}
