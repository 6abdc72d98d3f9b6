package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base for chart renderers drawing a marker with a text label.
 */
public abstract class AbstractMarkerLabel extends Chart {

    /**
     * Width of a bar item.
     */
    public static final int BAR_WIDTH = 10;

    /**
     * Indicator that the position of the label is not set.
     */
    public static final int UNSET_POSITION = Integer.MAX_VALUE;

    /**
     * Configuration of the label.
     */
    public ValueSeries labelConfig;

    /**
     * Style of text above the marker.
     */
    public GaugeBase textStyle;

    /**
     * X center of the marker.
     */
    public int centerX = UNSET_POSITION;

    /**
     * Y center of the marker.
     */
    public int centerY = UNSET_POSITION;

    /**
     * Creates new instance.
     *
     * @param labelConfig config of the text label
     * @param textStyle style of the marker text
     */
    public AbstractMarkerLabel(ValueSeries labelConfig, GaugeBase textStyle) {
        this.labelConfig = labelConfig;
        this.textStyle = textStyle;
    }

    /**
     * Sets new centerX to renderer.
     *
     * @param centerX new centerX to set
     */
    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    /**
     * Sets new centerY to renderer.
     *
     * @param centerY new centerY to set
     */
    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    /**
     * Gets style of text above the marker.
     *
     * @return style of text above the marker
     */
    public GaugeBase getTextStyle() {
        return textStyle;
    }

    /**
     * Draws text centered horizontally in the given area when the text style is visible.
     *
     * @param canvas canvas to draw to
     * @param leftMargin left position of the area
     * @param topMargin top position of the area
     * @param delta width of the area
     * @param mPaint paint to use
     */
    public void drawText(Canvas canvas, int leftMargin, int topMargin, int delta, Paint mPaint) {
        if (textStyle.isVisible()) {
            mPaint.setColor(textStyle.getColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(textStyle.getTextSize());
            // Text is centered at leftMargin + delta/2, and its baseline sits one text size below
            // topMargin. Example: margins 10 and 20, delta 40, size 12 give (30, 32).
            drawText(canvas, textStyle.getTextResId(), leftMargin + delta / 2, topMargin + textStyle.getTextSize(), mPaint);
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    @Override
    public void drawBar(Canvas canvas, Mark item, float mLeft, float mTop, int position, Paint mPaint) {
        // The bar is a 10 px tall mark centered vertically on mTop.
        canvas.drawRect(mLeft, mTop - (float) 5, (float) (mLeft + BAR_WIDTH), mTop + (float) 5, mPaint);
    }

    @Override
    public int getItemWidth(int position) {
        return BAR_WIDTH;
    }
}
