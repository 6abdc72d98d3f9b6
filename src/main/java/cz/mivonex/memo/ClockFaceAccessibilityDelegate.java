/*
 * Gives each clock-face value view accessibility data: a traversal order that follows the value
 * index stored in its tag, and its place as an item in a one-row collection.
 */
package cz.mivonex.memo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.annotation.NonNull;
import android.view.View;

import com.google.android.material.timepicker.ClockFaceView;

public class ClockFaceAccessibilityDelegate extends AccessibilityDelegateCompat {
	
	public final ClockFaceView clockFaceView;

	public ClockFaceAccessibilityDelegate(final ClockFaceView clockFaceView) {
		this.clockFaceView = clockFaceView;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		// Every host must carry the value-index tag as an Integer; the cast unboxes it, so a
		// missing tag throws.
		final int index = (int) host.getTag(com.google.android.material.R.id.material_value_index);
		if (index > 0) {
			// Each value after the first is read after the entry one index earlier, so screen
			// readers move through values in index order.
			info.setTraversalAfter((View) ClockFaceView.c(clockFaceView).get(index - 1));
		}
		final int count = 1;
		final boolean heading = false;
		// The item sits in row 0 with span 1, its column is the index, and its selection state is
		// copied from the host.
		info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfo.obtain(
				0, count, index, 1, heading, host.isSelected()));
	}


}
