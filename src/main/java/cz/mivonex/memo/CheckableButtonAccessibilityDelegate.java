/*
 * Accessibility delegate that reports the held CheckableImageButton's checkable and checked state
 * to accessibility services, both on node info and on events.
 */
package cz.mivonex.memo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final CheckableImageButton button;

    public CheckableButtonAccessibilityDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host, @NonNull AccessibilityNodeInfoCompat info) {
        // The super call fills in the defaults first, so the checkable and checked flags set next
        // override them.
        super.onInitializeAccessibilityNodeInfo(host, info);

        info.setCheckable(button.isCheckable());
        info.setChecked(button.isChecked());
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, @NonNull AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setChecked(button.isChecked());
    }
}
