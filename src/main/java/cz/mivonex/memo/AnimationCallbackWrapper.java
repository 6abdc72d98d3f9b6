/*
 * Adapts a CallbackAnimatable.AnimationCallback to the platform Animatable2.AnimationCallback,
 * passing start and end on with the same drawable. It needs API 23, where Animatable2 was added.
 */
package cz.mivonex.memo;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public class AnimationCallbackWrapper extends Animatable2.AnimationCallback {
    public final CallbackAnimatable.AnimationCallback callback;

    public AnimationCallbackWrapper(CallbackAnimatable.AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        callback.onAnimationStart(drawable);
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        callback.onAnimationEnd(drawable);
    }
}
