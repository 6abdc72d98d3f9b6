/*
 * Computes the horizontal bounds of a tab selection indicator and applies them to a drawable,
 * either for one tab or blended between two tabs while the selection changes. getTabBounds chooses
 * the rectangle: either the tab view's whole frame, or a rectangle around the tab content centered
 * in the tab. The two instance methods change only the drawable's left and right edges and keep
 * its top and bottom.
 */
package com.google.android.material.tabs;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.animation.AnimationUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import androidx.annotation.Dimension;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;


public class TabIndicatorBounds
{
    @Dimension(unit = 0)
    public static final int TAB_CORNER_RADIUS = 24;

    public static RectF getTabBounds(TabLayout tabLayout, @Nullable View selectedTitle)
    {
        // A null view yields an empty rectangle at 0, 0.
        if (selectedTitle != null)
        {
            // Full-width mode and views that are not a TabView use the view's frame in parent
            // coordinates. Only a TabView outside full-width mode gets content bounds.
            if (tabLayout.isTabIndicatorFullWidth())
                return new RectF(
                    selectedTitle.getLeft(),
                    selectedTitle.getTop(),
                    selectedTitle.getRight(),
                    selectedTitle.getBottom()
                );
            else if (selectedTitle instanceof TabLayout.TabView)
                return getContentBounds((TabLayout.TabView) selectedTitle, TAB_CORNER_RADIUS);
            else
                return new RectF(
                    selectedTitle.getLeft(),
                    selectedTitle.getTop(),
                    selectedTitle.getRight(),
                    selectedTitle.getBottom()
                );
        }
        else
            return new RectF();
    }

    public static RectF getContentBounds(@NonNull TabLayout.TabView tabView, @Dimension(unit = 0) int dp)
    {
        int contentWidth = tabView.getContentWidth();
        int contentHeight = tabView.getContentHeight();
        // Example: a tab from x 100 to 300 with content 40 px wide and a 24 dp minimum at density
        // 2 (48 px) gives width 48 and horizontal bounds 176 to 224, centered on 200.
        int minWidth = (int) ViewUtils.dpToPx(tabView.getContext(), dp);
        if (contentWidth < minWidth)
            contentWidth = minWidth;
        // left and top first hold the tab's center point. Integer halving means an odd width such
        // as 49 comes out 48 wide.
        final int left = (tabView.getLeft() + tabView.getRight()) / 2;
        final int top;
        final int right;
        final int bottom;
        top = (tabView.getTop() + tabView.getBottom()) / 2;
        right = left + contentWidth / 2;
        bottom = top + contentHeight / 2;
        return new RectF(left - contentWidth / 2, top - contentHeight / 2, right, bottom);
    }

    public void applyHorizontalBounds(TabLayout tabLayout, View selectedTitle, @NonNull Drawable indicator)
    {
        RectF bounds = getTabBounds(tabLayout, selectedTitle);
        // Bounds are truncated to int; the vertical bounds come from the drawable itself.
        indicator.setBounds(
            (int) bounds.left,
            indicator.getBounds().top,
            (int) bounds.right,
            indicator.getBounds().bottom
        );
    }

    public void interpolateBounds(TabLayout tabLayout,
        View startTitle,
        View endTitle,
        @FloatRange(from = 0.0, to = 1.0) float fraction,
        @NonNull Drawable indicator
    )
    {
        RectF startBounds = getTabBounds(tabLayout, startTitle);
        RectF endBounds = getTabBounds(tabLayout, endTitle);
        // Fraction 0 gives the start tab's edges and 1 gives the end tab's edges. For example,
        // start left 0 and end left 200 at fraction 0.25 give 50.
        indicator.setBounds(
            AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, fraction),
            indicator.getBounds().top,
            AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, fraction),
            indicator.getBounds().bottom
        );
    }
}
