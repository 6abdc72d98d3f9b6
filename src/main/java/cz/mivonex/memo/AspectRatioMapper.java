/*
 * Turns any corner size into a RelativeCornerSize measured against the height of one fixed RectF,
 * so corners applied through ShapeAppearanceModel scale with that height.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import android.graphics.RectF;

/**
 * Maps a corner measurer to one relative to the height of the given bounds.
 */
public final class AspectRatioMapper implements ShapeAppearanceModel.CornerSizeUnaryOperator {

    public final RectF bounds;

    public AspectRatioMapper(RectF bounds) {
        super();
        this.bounds = bounds;
    }

    @NonNull
    @Override
    public CornerSize apply(@NonNull CornerSize rectMeasurer) {
        if (rectMeasurer instanceof RelativeCornerSize) {
            return rectMeasurer;
        } else {
            // Example: an 8 px corner on bounds 40 px high becomes a relative size of 0.2.
            return new RelativeCornerSize(rectMeasurer.getCornerSize(bounds) / bounds.height());
        }
    }
}
