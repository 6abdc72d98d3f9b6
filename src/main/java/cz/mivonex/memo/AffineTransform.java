/*
 * Immutable holder for the six coefficients of a 2D affine transform, kept as public final floats
 * in the constructor's order: scale X, skew Y, skew X, scale Y, then X and Y translation.
 */
package cz.mivonex.memo;

import androidx.annotation.RequiresApi;
import android.os.Build;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class AffineTransform {

	public final float scaleX;
	public final float skewY;
	public final float skewX;
	public final float scaleY;
	public final float translateX;
	public final float translateY;


	public AffineTransform(float scaleX, float skewY, float skewX, float scaleY, float translateX, float translateY) {
		this.scaleX = scaleX;
		this.skewY = skewY;
		this.skewX = skewX;
		this.scaleY = scaleY;
		this.translateX = translateX;
		this.translateY = translateY;
	}
}
