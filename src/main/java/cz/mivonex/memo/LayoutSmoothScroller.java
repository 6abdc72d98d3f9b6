/*
 * Smooth scroller that asks its layout manager for the direction toward a target position and sets
 * its speed from the layout manager's constant.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class LayoutSmoothScroller extends LinearSmoothScroller {
    public final SmoothScrollLayoutManager layoutManager;

    public LayoutSmoothScroller(SmoothScrollLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: the per-inch constant divided by screen dots per inch, so a
        // scroll over the same physical length takes the same time on any density; a constant of
        // 100 at 400 dpi would give 0.25 ms per pixel.
        return SmoothScrollLayoutManager.MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }
}
