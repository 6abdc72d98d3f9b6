/*
 * Draws a placeholder view: a border with both diagonals and an optional centered text label on a
 * filled background. Every constructor funnels into init, which reads optional XML attributes from
 * the ConstraintLayout MockView styleable, falls back to the view's id resource name for the
 * label, and then sets up the three paints. onDraw reads those paints and the public fields each
 * time it renders.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A mock version of a View
 */
public class MockLabelView extends View {
    public Paint diagonalPaint = new Paint();      // paint for diagonals and border
    public Paint labelPaint = new Paint();         // paint for text label
    public Paint labelBackgroundPaint = new Paint();
    public boolean showDiagonals = true;
    public boolean showLabel = true;
    public String label = null;   // text to be displayed in the center of this view
    public Rect labelBounds = new Rect();
    public int diagonalsColor = Color.argb(255, 0, 0, 0);            // color of diagonals
    public int labelColor = Color.argb(255, 200, 200, 200);            // color of label
    public int labelBackgroundColor = Color.argb(255, 50, 50, 50);  // background color for label
    public int labelPadding = 4;

    public MockLabelView(Context context) {
        super(context);
        init(context, null);
    }

    public MockLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MockLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Only attributes present in the XML are visited through getIndexCount and getIndex, so each
     * field keeps its initializer default unless overridden, and the boolean and color reads pass
     * the current value as their fallback.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, androidx.constraintlayout.widget.R.styleable.MockView);
            final int indexCount = a.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);
                if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_label) {
                    label = a.getString(attr);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_showDiagonals) {
                    showDiagonals = a.getBoolean(attr, showDiagonals);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_diagonalsColor) {
                    diagonalsColor = a.getColor(attr, diagonalsColor);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_labelBackgroundColor) {
                    labelBackgroundColor = a.getColor(attr, labelBackgroundColor);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_labelColor) {
                    labelColor = a.getColor(attr, labelColor);
                } else if (attr == androidx.constraintlayout.widget.R.styleable.MockView_mock_showLabel) {
                    showLabel = a.getBoolean(attr, showLabel);
                }
            }
        }

        // With no label from XML, the view's id entry name is tried; the exception is swallowed,
        // so a view without a named id resource just keeps a null label and draws no text.
        if (label == null) {
            try {
                label = context.getResources().getResourceEntryName(getId());
            } catch (Exception e) {
            }
        }

        diagonalPaint.setColor(diagonalsColor);
        diagonalPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setAntiAlias(true);
        labelBackgroundPaint.setColor(labelBackgroundColor);
        // Scales the padding from a 160 dpi baseline to device pixels using horizontal dpi; for
        // example, 4 at 320 xdpi becomes 8.
        labelPadding = Math.round(labelPadding * (getResources().getDisplayMetrics().xdpi / 160f));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (showDiagonals) {
            // the reduced size is also used to center the label below
            w--;
            h--;
            // Draws the two diagonals, then the four border edges along the last pixel row and
            // column inside the view.
            canvas.drawLine(0, 0, w, h, diagonalPaint);
            canvas.drawLine(0, h, w, 0, diagonalPaint);
            canvas.drawLine(0, 0, w, 0, diagonalPaint);
            canvas.drawLine(w, 0, w, h, diagonalPaint);
            canvas.drawLine(w, h, 0, h, diagonalPaint);
            canvas.drawLine(0, h, 0, 0, diagonalPaint);
        }
        if (label != null && showLabel) {
            labelPaint.getTextBounds(label, 0, label.length(), labelBounds);
            // tx is the left edge of the centered text and ty its baseline, one text height below
            // the centered box's top; for example, w=99, h=49 and 40x10 bounds give tx=29.5 and
            // ty=29.5.
            float tx = (w - labelBounds.width()) / 2.f;
            float ty = (h - labelBounds.height()) / 2.f + labelBounds.height();
            // getTextBounds reports bounds relative to the baseline origin, with a negative top,
            // so offsetting by the truncated tx and ty moves them to where drawText paints.
            labelBounds.offset((int) tx, (int) ty);
            // Grows the rectangle by labelPadding on every side so the background extends past the
            // glyphs.
            labelBounds.set(labelBounds.left - labelPadding,
                    labelBounds.top - labelPadding,
                    labelBounds.right + labelPadding,
                    labelBounds.bottom + labelPadding);
            // The background is drawn first so that the text paints on top of it.
            canvas.drawRect(labelBounds, labelBackgroundPaint);
            canvas.drawText(label, tx, ty, labelPaint);
        }
    }
}
