/*
 * Attach-state listener for a transient bottom bar: on attach, from API 29, it passes the root
 * window's bottom mandatory gesture inset to the bar through d and then calls h; on detach, when
 * eB returns true, it posts a DetachedBarRunnable to the bar's shared handler.
 */
package cz.mivonex.memo;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAttachListener implements BaseTransientBottomBar.OnAttachStateChangeListener {

	public final BaseTransientBottomBar bar;

	public SnackbarAttachListener(BaseTransientBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// On API 29 and above, pass the bottom mandatory system gesture inset to the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			WindowInsets rootWindowInsets = bar.view.getRootWindowInsets();
			if (rootWindowInsets != null) {
        BaseTransientBottomBar.d(
            bar, rootWindowInsets.getMandatorySystemGestureInsets().bottom);
				BaseTransientBottomBar.h(bar);
      }
		}
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		if (bar.eB()) {
			// Posting runs the runnable later on the handler's thread, after this detach callback
			// returns.
			BaseTransientBottomBar.handler.post(new DetachedBarRunnable(this));
		}
	}

}
