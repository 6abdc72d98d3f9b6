package com.google.android.material.appbar;

import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.GravityCompat;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

/**
 * Abstract base class for custom behaviors that position views relative to a dependency view.
 * It handles measuring and layout logic, shifting the view up by a clamped vertical offset.
 */
public abstract class DependentViewBehavior extends ViewOffsetBehavior<View> {

    /**
     * Scratch rectangles reused on every layout pass, so layoutChild does not allocate; they are
     * per-instance state, not results to keep.
     */
    public final Rect availableRect = new Rect();
    public final Rect outRect = new Rect();

    public int verticalOffset = 0;
    public int dependencyOffset = 0;

    public DependentViewBehavior() {
        super();
    }

    public DependentViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May return null; onMeasureChild and layoutChild then fall back to CoordinatorLayout's
     * default handling.
     */
    @Nullable
    public abstract View findDependency(List<View> dependencies);

    /**
     * Computes the actual vertical offset applied based on the dependency view.
     */
    public final int getVerticalOffsetFor(View child) {
        int clampedTranslationY = 0;
        // A zero offset skips the ratio lookup. Otherwise the ratio scales the offset and is
        // clamped into [0, verticalOffset]: ratio 0.5 with offset 40 gives 20, and ratio 1.2 gives
        // 40.
        if (this.verticalOffset != 0) {
            float overlapRatio = getOverlapRatio(child);
            int maxOffset = this.verticalOffset;
            clampedTranslationY = MathUtils.clamp((int) (overlapRatio * maxOffset), 0, maxOffset);
        }
        return clampedTranslationY;
    }

    /**
     * @return Height of the dependency available for overlapping.
     */
    public int getOverlapHeight(@NonNull View dependency) {
        return dependency.getMeasuredHeight();
    }

    public final int getVerticalOffset() {
        return verticalOffset;
    }

    public final int getDependencyOffset() {
        return dependencyOffset;
    }

    /**
     * Ratio of the vertical offset to apply. Default is the full offset.
     *
     * @return ratio from 0 to 1.
     */
    public float getOverlapRatio(View child) {
        // Subclasses return a smaller value to apply only part of verticalOffset.
        return 1;
    }

    /**
     * Defines whether the child is shifted up by the dependency height instead of being shrunk by it.
     *
     * @return `true` = shifted up, `false` = shrunk.
     */
    public boolean isOverlapping() {
        // Override to return true so the child is translated up instead of losing height.
        return false;
    }

    /**
     * Measures the child view. Adjusts its height by the height of the dependency view.
     */
    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childLpHeight = child.getLayoutParams().height;

        // Only MATCH_PARENT and WRAP_CONTENT heights are adjusted; returning false lets
        // CoordinatorLayout measure fixed heights itself.
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
            return false;

        List<View> dependencies = parent.getDependencies(child);
        View dependency = findDependency(dependencies);

        // Without a dependency the default measurement applies.
        if (dependency == null) return false;

        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A spec size of 0 carries no usable height, so the parent's current height is used
        // instead.
        if (availableHeight > 0) {
            if (ViewCompat.getFitsSystemWindows(dependency)) {
                WindowInsetsCompat insets = parent.getLastWindowInsets();
                if (insets != null) {
                    availableHeight += insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
                }
            }
        } else {
            availableHeight = parent.getHeight();
        }

        // Example: available 1000 and dependency 200 give 1200. When overlapping, the child keeps
        // 1200 and is moved up 200; otherwise it is measured at 1000.
        int childHeightMeasureSpec = availableHeight + getOverlapHeight(dependency);
        final int dependencyHeight = dependency.getMeasuredHeight();

        if (isOverlapping()) {
            // Shift child up by the dependency height
            child.setTranslationY(-dependencyHeight);
        } else {
            // Shrink child to avoid overlapping dependency
            childHeightMeasureSpec -= dependencyHeight;
        }

        // Construct height spec for child measurement
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                childHeightMeasureSpec,
                childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);

        // MATCH_PARENT is measured to exactly the computed height, WRAP_CONTENT to at most that
        // height. Returning true stops CoordinatorLayout from measuring the child again.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed);
        return true;
    }

    public static int resolveGravity(final int gravity) {
        // NO_GRAVITY becomes top-start so GravityCompat.apply always gets a definite position.
        return gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : gravity;
    }

    public final void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    /**
     * Positions the child view based on the dependency layout.
     */
    @Override
    public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        final View dependency = findDependency(parent.getDependencies(child));

        if (dependency != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            final Rect availableRect = this.availableRect;
            // The area starts at the dependency's bottom. Its bottom edge is pushed down by the
            // same amount, so the area is still one parent height tall.
            availableRect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    dependency.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + dependency.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

            WindowInsetsCompat insets = parent.getLastWindowInsets();
            if (insets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                availableRect.left += insets.getSystemWindowInsetLeft();
                availableRect.right -= insets.getSystemWindowInsetRight();
            }

            final Rect outRect = this.outRect;
            // Places the measured child inside availableRect by its gravity, resolving start and
            // end against layoutDirection.
            GravityCompat.apply(
                    resolveGravity(lp.gravity),
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    availableRect,
                    outRect,
                    layoutDirection);

            // Apply calculated layout bounds, taking vertical offset into account
            final int nudgeY = getVerticalOffsetFor(dependency);
            // The nudge is taken from the dependency, not the child; it is 0 whenever
            // verticalOffset is 0.
            child.layout(
                    outRect.left,
                    outRect.top - nudgeY,
                    outRect.right,
                    outRect.bottom - nudgeY);

            // Cache dependency offset for internal reference
            dependencyOffset = outRect.top - dependency.getBottom();
        } else {
            // Fallback layout if no dependency is present
            super.layoutChild(parent, child, layoutDirection);
            // With no dependency there is no gap below one to report.
            dependencyOffset = 0;
        }
    }

}
