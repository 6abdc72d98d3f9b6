/*
 * Snaps a RecyclerView so that the child nearest the middle of the padded container lines up with
 * that middle. findSnapView picks the child whose decorated center is closest to the container
 * center. calculateDistanceToFinalSnap returns the pixel offset per axis from that child's center
 * to the container center. findTargetSnapPosition turns fling velocity into a number of items to
 * skip, by dividing the scroll distance by an average item size measured from the attached
 * children. The two OrientationHelpers are cached in the public fields and rebuilt whenever a
 * different layout manager is passed.
 */
package androidx.recyclerview.widget;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.PointF;
import android.view.View;


public class CenterSnapHelper extends SnapHelper {
    /**
     * Returned as the average item size when nothing can be measured, so estimateSnapDistance
     * divides by one. It also turns the integer span into a float before the division in
     * computeAverageItemSize.
     */
    public static final float UNIT_FACTOR = 1.0F;

    /**
     * Both helpers stay null until the matching getter first creates them.
     */
    @Nullable
    public OrientationHelper verticalHelper;
    @Nullable
    public OrientationHelper horizontalHelper;

    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) return null;

        // Middle of the space inside the padding; with a start padding of 16 and a total space of
        // 1000 it is 516.
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int minDistance = Integer.MAX_VALUE;
        View closest = null;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int distance = Math.abs(childCenter - center);

            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // The cached helper is reused only while it wraps the same layout manager; otherwise a new
        // one replaces it.
        if (horizontalHelper == null || horizontalHelper.mLayoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.mLayoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical one. An axis that cannot
        // scroll gets 0, so the snap moves only along scrollable axes.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // When both axes can scroll, the vertical helper decides the snap view. When neither can,
        // there is nothing to snap to.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returns NO_POSITION whenever the layout manager cannot give a scroll direction, has no
        // items, has no centered child with a valid position, or gives a null vector toward its
        // last item.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The vector points toward the last item. A negative component means positions grow
        // against the axis, as in a reversed layout, so the item jump is negated below.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateSnapDistance(
                    layoutManager,
                    getHorizontalHelper(layoutManager),
                    velocityX,
                    0);
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        }

        // When both axes scroll, this vertical estimate replaces the horizontal one.
        if (layoutManager.canScrollVertically()) {
            deltaJump = estimateSnapDistance(
                    layoutManager,
                    getVerticalHelper(layoutManager),
                    0,
                    velocityY);
            if (vectorForEnd.y < 0) {
                deltaJump = -deltaJump;
            }
        }

        // A fling too short to cover half an average item rounds to zero and yields no target.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The target is clamped into the adapter range. For example, current position 3 with a
        // jump of -5 gives -2, which becomes 0; with 10 items, current position 8 with a jump of 4
        // gives 12, which becomes 9.
        int targetPosition = currentPosition + deltaJump;
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition >= itemCount) {
            targetPosition = itemCount - 1;
        }
        return targetPosition;
    }

    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        // With a child starting at 600 and measuring 200, its center is 700; against a container
        // center of 516 the result is 184. A positive result means the child lies past the center.
        int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
        int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        return childCenter - containerCenter;
    }

    private int estimateSnapDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // Converts velocity to distances with the inherited calculateScrollDistance. The component
        // with the larger magnitude is used, and a tie picks the vertical one. For example, a
        // distance of 1500 with an average size of 300 rounds to a jump of 5 items.
        int[] vel = calculateScrollDistance(velocityX, velocityY);
        float avgSize = computeAverageItemSize(layoutManager, helper);
        if (avgSize <= 0) {
            return 0;
        }
        float moveDistance = Math.abs(vel[0]) > Math.abs(vel[1]) ? vel[0] : vel[1];
        return Math.round(moveDistance / avgSize);
    }

    private float computeAverageItemSize(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Finds the lowest and highest adapter positions among the attached children and spans
        // from the smaller start to the larger end of those two children. The span is divided by
        // the number of positions it covers: positions 4 to 8 spanning 1000 pixels give 1000 / 5 =
        // 200.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) return UNIT_FACTOR;

        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        View minChild = null;
        View maxChild = null;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            // Children without an adapter position are skipped so they do not distort the range.
            if (pos == RecyclerView.NO_POSITION) continue;

            if (pos < minPos) {
                minPos = pos;
                minChild = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxChild = child;
            }
        }

        // Both are null only when every child was skipped.
        if (minChild == null || maxChild == null) return UNIT_FACTOR;

        int start = Math.min(helper.getDecoratedStart(minChild), helper.getDecoratedStart(maxChild));
        int end = Math.max(helper.getDecoratedEnd(minChild), helper.getDecoratedEnd(maxChild));
        int span = end - start;
        if (span == 0) return UNIT_FACTOR;

        return (UNIT_FACTOR * span) / (maxPos - minPos + 1);
    }
}
