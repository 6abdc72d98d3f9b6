/*
 * Accessibility delegate that exposes a dismiss action on the host view and, when an accessibility
 * service performs that action, dismisses the given transient bottom bar. Other actions go to the
 * default handling.
 */
package cz.mivonex.memo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.annotation.NonNull;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAccessibilityDelegate extends AccessibilityDelegateCompat {
	public final BaseTransientBottomBar bar;

	public SnackbarAccessibilityDelegate(BaseTransientBottomBar snackbar) {
		this.bar = snackbar;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			View host, @NonNull AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
		info.setDismissable(true);
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		// Returns true to report the dismiss action as handled; any other action falls through to
		// the superclass.
		if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
			bar.dismiss();
			return true;
		}
		return super.performAccessibilityAction(host, action, args);
	}
}
