package cz.mivonex.memo;

import android.graphics.RectF;

/**
 * Maps a corner measurer to one relative to the height of the given bounds.
 */
public final class AspectRatioMapper implements ShapeModel.CornerMapper {

    public final RectF bounds;

    public AspectRatioMapper(RectF bounds) {
        super();
        this.bounds = bounds;
    }

    /**
     * Relative measurers pass through unchanged; any other measurer is divided by the bounds
     * height, so a 20 px corner on 80 px bounds becomes 0.25.
     */
    @NotNull
    @Override
    public RectMeasurer apply(@NotNull RectMeasurer rectMeasurer) {
        if (rectMeasurer instanceof RelativeMeasurer) {
            return rectMeasurer;
        } else {
            // A zero-height bounds makes this division yield infinity or NaN rather than throw.
            return new RelativeMeasurer(rectMeasurer.measure(bounds) / bounds.height());
        }
    }
}
