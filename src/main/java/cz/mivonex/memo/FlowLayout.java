/*
 * Places children left to right in rows, moving a child to a new row when its right edge would
 * pass the usable width, unless singleLine is set. onMeasure measures each visible child and walks
 * the wrapping rule to find the widest row and the last bottom, then resolves both against the
 * specs. onLayout repeats the walk at the final size, mirrors positions for right-to-left
 * direction, and tags each child with its row index, which getRowIndex reads back. itemSpacing
 * separates children within a row and lineSpacing separates rows.
 */
package cz.mivonex.memo;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * This may be used to display children in a big paragraph, with views being pushed to new lines if
 * they would otherwise hang off the edge of the screen.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FlowLayout extends ViewGroup {

  /**
   * Horizontal gap in pixels added after every placed child.
   */
  public int itemSpacing;
  /**
   * Vertical gap in pixels between the previous child's bottom and the next row's top.
   */
  public int lineSpacing;
  /**
   * Row count from the latest onLayout; 0 when there are no children.
   */
  public int rowCount;
  /**
   * When true, nothing wraps and every visible child is tagged row 0, even past the right bound.
   */
  public boolean singleLine = false;

  public FlowLayout(@NonNull Context context) {
    this(context, null);
  }

  public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Spacing comes from XML attributes and defaults to 0 pixels when absent.
    readAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FlowLayout(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs);
  }

  private void readAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet) {
    TypedArray styledAttributes =
        context
            .getTheme()
            .obtainStyledAttributes(
                attributeSet, com.google.android.material.R.styleable.FlowLayout, 0 /* defStyleAttr */, 0 /* defStyleRes */);

    lineSpacing =
        styledAttributes.getDimensionPixelSize(com.google.android.material.R.styleable.FlowLayout_lineSpacing, 0 /* defValue */);
    itemSpacing =
        styledAttributes.getDimensionPixelSize(com.google.android.material.R.styleable.FlowLayout_itemSpacing, 0 /* defValue */);

    // The TypedArray must not be read after it is recycled.
    styledAttributes.recycle();
  }

  public int getItemSpacing() {
    return itemSpacing;
  }

  public int getLineSpacing() {
    return lineSpacing;
  }

  public int getRowCount() {
    return rowCount;
  }

  public boolean isSingleLine() {
    return singleLine;
  }

  @Override
  public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
    // No child is positioned and rowCount reads 0.
    if (getChildCount() == 0) {
      rowCount = 0;
      return; // bail out early if there are no children
    }

    rowCount = 1;
    // Layout direction 1 is right-to-left
    final boolean isRtl = ViewCompat.getLayoutDirection(this) == 1;
    // In right-to-left direction currentX measures from the right edge, so it starts at the right
    // padding.
    int currentX = isRtl ? getPaddingRight() : getPaddingLeft();
    final int startX = currentX;
    final int endX = isRtl ? getPaddingLeft() : getPaddingRight();

    int currentY = getPaddingTop();
    int childBottom = currentY;

    // Last usable x inside this view: for example left 0, right 300 and end padding 16 give 284.
    final int rightBound = right - left - endX;

    for (int i = 0; i < getChildCount(); i++) {
      final View currentChild = getChildAt(i);

      if (currentChild.getVisibility() == View.GONE) {
        // Gone children take no space and are tagged row -1.
        currentChild.setTag(com.google.android.material.R.id.row_index_key, -1);
        continue; // bail out early if it's gone
      }

      int currentChildStartMargin = 0;
      int currentChildEndMargin = 0;

      // Load any margins that we may have set in the LayoutParams
      if (currentChild.getLayoutParams() instanceof MarginLayoutParams) {
        final MarginLayoutParams marginLayoutParams =
                (MarginLayoutParams) currentChild.getLayoutParams();
        currentChildStartMargin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams);
        currentChildEndMargin = MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
      }

      final int currentChildEndX =
          currentX + currentChildStartMargin + currentChild.getMeasuredWidth();

      // Only the start margin and width are tested, not the end margin. Example: currentX 200,
      // margin 8, width 90 ends at 298, past 284, so the child moves to a new row; a child wider
      // than the row is still placed and overflows.
      if (!singleLine && currentChildEndX > rightBound) { // too big, drop down
        // reset back to start, and drop down a row
        currentX = startX;
        // childBottom holds the bottom of the last placed child, not the tallest one in the row.
        currentY = childBottom + lineSpacing;
        rowCount++;
      }

      // Zero-based row index stored as a view tag for getRowIndex.
      currentChild.setTag(com.google.android.material.R.id.row_index_key, rowCount - 1);

      final int currentChildStartX = currentX + currentChildStartMargin;
      final int currentChildRight = currentChildStartX + currentChild.getMeasuredWidth();
      childBottom = currentY + currentChild.getMeasuredHeight();

      if (isRtl) {
        // Mirrors the left-to-right box about rightBound: rightBound 284, currentX 16, margin 8
        // and width 90 give left 170 and right 260.
        currentChild.layout(
            rightBound - currentChildRight, currentY, rightBound - currentX - currentChildStartMargin, childBottom);
      } else {
        currentChild.layout(
            currentChildStartX, currentY, currentChildRight, childBottom);
      }

      // Moves past both margins, the width and the item gap to where the next child's start margin
      // begins.
      currentX += currentChildStartMargin
          + currentChildEndMargin
          + currentChild.getMeasuredWidth()
          + itemSpacing;
    }
  }

  /**
   * EXACTLY keeps the spec size, AT_MOST caps the content size at the spec, and UNSPECIFIED or any
   * other mode uses the content size; for example AT_MOST 300 with content 420 gives 300.
   */
  public static int resolveSize(int spec, int mode, int childrenSize) {
    switch (mode) {
      case MeasureSpec.EXACTLY:
        return spec;
      case MeasureSpec.AT_MOST:
        return Math.min(childrenSize, spec);
      case MeasureSpec.UNSPECIFIED:
      default:
        return childrenSize;
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);

    final int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
    final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

    // Without a width limit from the spec, children never wrap
    int growingSize = specWidthSize;
    switch (specWidthMode) {
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        growingSize = specWidthSize;
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        // Casting positive infinity to int gives Integer.MAX_VALUE.
        growingSize = (int) Float.POSITIVE_INFINITY;
        break;
    }

    int currentSize = getPaddingLeft();
    int currentY = getPaddingTop();

    // Track the widest row and the bottom of the last placed child
    int rowMaxRight = 0;
    int rowMaxBottom = currentY;

    // Measuring always uses left-to-right padding, and margins are read as left and right rather
    // than start and end.
    final int maxSize = growingSize - getPaddingRight();
    for (int i = 0; i < getChildCount(); i++) {
      final View currentChild = getChildAt(i);

      if (currentChild.getVisibility() == View.GONE) {
        continue; // bail out early if it's gone
      }

      // measureChild subtracts this view's padding but ignores the child's margins.
      measureChild(currentChild, widthMeasureSpec, heightMeasureSpec);

      int currentChildTotalStartMargin = 0;
      int currentChildTotalEndMargin = 0;

      // Load any margins that we may have set in the LayoutParams
      if (currentChild.getLayoutParams() instanceof MarginLayoutParams) {
        final MarginLayoutParams marginLayoutParams =
                (MarginLayoutParams) currentChild.getLayoutParams();
        currentChildTotalStartMargin += marginLayoutParams.leftMargin;
        currentChildTotalEndMargin += marginLayoutParams.rightMargin;
      }

      final int currentChildTotalX =
          currentSize
              + currentChildTotalStartMargin;

      // Same wrapping rule as onLayout, tested against the width taken from the spec.
      if (currentChildTotalX + currentChild.getMeasuredWidth() > maxSize && !isSingleLine()) {
        // too big, drop down
        currentSize = getPaddingLeft();
        currentY = rowMaxBottom + lineSpacing;
      }

      final int currentChildRight =
          currentSize
              + currentChildTotalStartMargin
              + currentChild.getMeasuredWidth();

      final int currentChildBottom = currentY + currentChild.getMeasuredHeight();

      if (currentChildRight > rowMaxRight) {
        rowMaxRight = currentChildRight;
      }
      // Overwritten for each child, so the height follows the last visible child's bottom.
      rowMaxBottom = currentChildBottom;

      // Setup the new starting location to be placed after the newly placed element
      currentSize +=
          currentChildTotalStartMargin
              + currentChildTotalEndMargin
              + currentChild.getMeasuredWidth()
              + itemSpacing;

      // Reached only when the final child in the list is visible; a gone last child adds no end
      // margin.
      if (i == getChildCount() - 1) { // we're last, so add the last views margin on
        rowMaxRight = rowMaxRight + currentChildTotalEndMargin;
      }
    }

    int measuredHeight;
    int measuredWidth;

    // Example: a last bottom of 120 with bottom padding 16 gives 136 before resolveSize.
    measuredHeight = rowMaxBottom + getPaddingBottom();
    measuredWidth = rowMaxRight + getPaddingRight();

    setMeasuredDimension(
        resolveSize(specWidthSize, specWidthMode, measuredWidth),
        resolveSize(specHeightSize, specHeightMode, measuredHeight));
  }

  /**
   * Takes effect on the next measure and layout pass; no relayout is requested here.
   */
  public void setItemSpacing(int itemSpacingPx) {
    itemSpacing = itemSpacingPx;
  }

  public void setLineSpacing(int lineSpacingPx) {
    lineSpacing = lineSpacingPx;
  }

  public void setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
  }

  public int getRowIndex(@NonNull View view) {
    Object rowIndex = view.getTag(com.google.android.material.R.id.row_index_key);
    // Gives -1 for gone children and for views without an Integer tag, for example before the
    // first layout.
    return rowIndex instanceof Integer ? (int) rowIndex : -1;
  }
}
