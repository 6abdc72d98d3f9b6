/*
 * Adapts a DrawingHost delegate to the CanvasDrawer callback: each draw2 call draws the delegate's
 * content, fetched through getContent, onto the given canvas.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;

public class CanvasDrawListener implements GraphicsUtils.CanvasDrawer {
    public final DrawingHost.DrawingDelegate delegate;

    public CanvasDrawListener(DrawingHost.DrawingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void draw2(Canvas canvas) {
        DrawingHost.DrawingDelegate.getContent(delegate).draw(canvas);
    }
}
