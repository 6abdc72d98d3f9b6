package cz.mivonex.memo;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/** An {@link Animatable} that notifies registered callbacks about its animation. */
public interface CallbackAnimatable extends Animatable {

  void registerAnimationCallback(@NonNull AnimationCallback callback);

  boolean unregisterAnimationCallback(@NonNull AnimationCallback callback);

  void clearAnimationCallbacks();

  /** Callback notified when the animation starts or ends. */
  abstract class AnimationCallback {

    public void onAnimationStart(Drawable drawable) {}

    public void onAnimationEnd(Drawable drawable) {}

    public Animatable2.AnimationCallback wrapper;

    /** Returns the platform callback forwarding to this one, creating it on first use. */
    @RequiresApi(23)
    public Animatable2.AnimationCallback getPlatformCallback() {
      // Created on first use and then reused, so every call returns the same wrapper object for
      // this callback.
      if (wrapper == null) {
        wrapper =
            new AnimationCallbackWrapper(this);
      }

      return wrapper;
    }
  }
}
