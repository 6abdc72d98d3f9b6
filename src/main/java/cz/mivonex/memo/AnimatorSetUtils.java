/*
 * Starts a list of animators together in an AnimatorSet. Before starting, it inserts at index 0 an
 * empty animator whose duration is the largest start delay plus duration in the list: animators of
 * 100 + 300 and 0 + 250 give 400. The passed list is modified, so it must allow insertion.
 */
package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorSetUtils {
    public static void playTogetherWithDelay(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> items) {
        int count = items.size();
        long totalDuration = 0;
        for (int i = 0; i < count; i++) {
            Animator animator = items.get(i);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // Empty animator that stretches the set to the longest start delay plus duration.
        ValueAnimator dummy = ValueAnimator.ofInt(0, 0);
        dummy.setDuration(totalDuration);
        items.add(0, dummy);
        animatorSet.playTogether(items);
    }
}
