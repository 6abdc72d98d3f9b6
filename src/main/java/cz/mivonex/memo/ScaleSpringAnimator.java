/*
 * Pairs a scale provider with a fade provider in one animator group, keeping the direction flag it
 * was built with.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import com.google.android.material.transition.ScaleProvider;
final public class ScaleSpringAnimator
        extends AnimatorProviderGroup<ScaleProvider> {

    public static final float DAMPING_RATIO = 0.85f;

    public final boolean reversed;

    public ScaleSpringAnimator(boolean reversed) {
        // The static helpers build both providers because the super call cannot use instance
        // state.
        super(createConfig(reversed),
                createInterpolator());
        this.reversed = reversed;
    }


    public static ScaleProvider createConfig(boolean reversed) {
        ScaleProvider pivot = new ScaleProvider(reversed);
        // Outgoing views end at, and incoming views start from, DAMPING_RATIO (0.85) of full
        // scale.
        pivot.setOutgoingEndScale(DAMPING_RATIO);
        pivot.setIncomingStartScale(DAMPING_RATIO);
        return pivot;
    }

    public static VisibilityAnimatorProvider createInterpolator() {
        return new FadeVisibilityTransition();
    }

    /**
     * @return the flag this animator was created with
     */
    public boolean isReversed() {
        return reversed;
    }
}
