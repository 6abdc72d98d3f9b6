/*
 * Canvas operation that draws the target OverlayRecord.getTarget returns for its stored record
 * onto whichever canvas it is given.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;

import cz.mivonex.memo.ContainerTransform.OverlayRecord;

public class CanvasDrawCallback implements AnimationUtils.CanvasOperation {

  public final OverlayRecord outer;

  public CanvasDrawCallback(OverlayRecord outer) {
    this.outer = outer;
  }

  @Override
  public void drawOn(Canvas canvas) {
    OverlayRecord.getTarget(this.outer).draw(canvas);
  }
}
