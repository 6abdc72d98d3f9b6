package cz.mivonex.memo;

import com.google.android.material.shape.ShapeAppearanceModel;
/** Creates a {@link ShapeAppearanceModel} from a color interpolated between 255 and 0. */
public final class ColorFactory implements ShapeFactory {

	@Override
	public ShapeAppearanceModel create(final float fraction, final float startRadius, final float endRadius) {
		// Per the class description, the value runs from 255 down to 0 as the fraction crosses the
		// startRadius-to-endRadius range.
		final ShapeAppearanceModel result = ShapeAppearanceModel.fromColor(GraphicsUtils.lerpColorClamped(255, 0, startRadius, endRadius, fraction), 255);
		return result;
	}

}
