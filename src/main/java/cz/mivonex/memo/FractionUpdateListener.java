/*
 * Passes the animator's interpolated fraction, not its animated value, to
 * OverlayRecord.applyFraction for the held record on every frame, so the record follows the
 * animation's progress.
 */
package cz.mivonex.memo;

import android.animation.ValueAnimator;

public class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final public ShapeAppearanceEdge edge;
    final public ShapeAppearanceEdge.OverlayRecord record;

    public FractionUpdateListener(ShapeAppearanceEdge edge, ShapeAppearanceEdge.OverlayRecord record)
    {
        this.edge = edge;
        this.record = record;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ShapeAppearanceEdge.OverlayRecord.applyFraction(this.record, animation.getAnimatedFraction());
    }
}
