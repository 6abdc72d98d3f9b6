/*
 * Accessibility delegate that adds a click action labelled from a string resource to its host
 * view's node info.
 */
package cz.mivonex.memo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class ClickActionDelegate extends AccessibilityDelegateCompat {

  public final AccessibilityNodeInfoCompat.AccessibilityActionCompat clickAction;

  public ClickActionDelegate(Context context, int labelResId) {
    // The label is resolved once, at construction, from the given context, so later locale changes
    // do not reach this action.
    this.clickAction = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, context.getString(labelResId));
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    // The superclass fills in the default node info first, and the custom action is added on top
    // of it.
    super.onInitializeAccessibilityNodeInfo(host, info);
    info.addAction(clickAction);
  }
}
