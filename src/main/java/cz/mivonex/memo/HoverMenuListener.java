/*
 * Delays hover actions on menus tracked by a LayoutWatcher. Entering an item cancels all pending
 * handler work and posts a HoverAction 200 ms later, keyed by the hovered menu, while leaving a
 * menu cancels only that menu's posts.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.SystemClock;
import android.view.MenuItem;

/**
 * Listener pro najetí na položku menu. Při najetí naplánuje s odkladem 200 ms akci pro následující
 * zobrazené menu, při opuštění naplánované akce daného menu zruší.
 */
public class HoverMenuListener implements MenuHoverCallback {
	public final LayoutWatcher layoutWatcher;

	public HoverMenuListener(final LayoutWatcher layoutWatcher) { this.layoutWatcher = layoutWatcher; }

	@Override
	public void onMenuHoverEnter(@NonNull final CircularIndicator target, @NonNull final MenuItem item) {
		// A null token clears every pending callback, so only the latest hover can fire.
		layoutWatcher.handler.removeCallbacksAndMessages(null);

		int targetIndex = -1;
		for (int i = 0; i < layoutWatcher.showingMenus.size(); ++i) {
			if (target == layoutWatcher.showingMenus.get(i).menu) {
				targetIndex = i;
				break;
			}
		}
		if (targetIndex == -1) {
			return;
		}

		// The entry after the target in showingMenus, or null when the target is the last one
		// shown.
		LayoutWatcher.MenuEntry dependsOn = null;
		if (targetIndex + 1 < layoutWatcher.showingMenus.size()) {
			dependsOn = layoutWatcher.showingMenus.get(targetIndex + 1);
		}

		final Runnable showTarget = new HoverAction(this, dependsOn, item, target);
		long time = SystemClock.uptimeMillis() + 200L;
		// Using target as the token lets onMenuHoverExit cancel exactly this post.
		layoutWatcher.handler.postAtTime(showTarget, target, time);

	}

	@Override
	public void onMenuHoverExit(@NonNull final CircularIndicator view, @NonNull final MenuItem item) {
		layoutWatcher.handler.removeCallbacksAndMessages(view);
	}
}
