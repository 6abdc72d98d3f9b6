/*
 * Rebuilds the indeterminate and progress drawables of one ProgressBar from its style attributes.
 * applyStyle reads both, passes the indeterminate one through wrapAnimationFrames and the progress
 * one through wrapDrawable. wrapDrawable recurses through wrappers and layers and turns each
 * bitmap into a rounded, tiled ShapeDrawable. The first bitmap met during that walk is kept in
 * cachedBitmap.
 */
package cz.mivonex.memo;

import androidx.core.graphics.drawable.WrappedDrawable;
import androidx.appcompat.widget.TintTypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * ProgressBarDrawables replaces the indeterminate and progress Drawables of a ProgressBar,
 * drawing bitmap layers tiled in rounded shapes, and caches the first bitmap it finds.
 */
public class ProgressBarDrawables {
	/**
	 * Order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
	 * progress drawable.
	 */
	public static final int[] STYLE_ATTRS = {android.R.attr.indeterminateDrawable,
	                                         android.R.attr.progressDrawable};
	public final ProgressBar mView;
	/**
	 * Set by the first BitmapDrawable that wrapDrawable meets; later bitmaps never replace it, and
	 * it stays null if none is found.
	 */
	public Bitmap cachedBitmap;

	public ProgressBarDrawables(final ProgressBar view) {
		mView = view;
	}

	/**
	 * Only AnimationDrawable is rebuilt; other drawables pass through unchanged. Each frame is
	 * wrapped as foreground and set to level 10000, the top of the Drawable level range, so a
	 * clipped frame shows in full.
	 */
	private Drawable wrapAnimationFrames(final Drawable drawable) {
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animDrw = (AnimationDrawable) drawable;
			int frames = animDrw.getNumberOfFrames();
			AnimationDrawable newAnimations = new AnimationDrawable();
			newAnimations.setOneShot(animDrw.isOneShot());
			for (int f = 0; f < frames; f++) {
				final Drawable animFrame = wrapDrawable(animDrw.getFrame(f), true);
				animFrame.setLevel(10000);
				newAnimations.addFrame(animFrame, animDrw.getDuration(f));
			}
			newAnimations.setLevel(10000);
			return newAnimations;
		}
		return drawable;
	}

	private Drawable wrapDrawable(final Drawable drawable, final boolean isForeground) {
		if (drawable instanceof WrappedDrawable) {
			final WrappedDrawable wrapper = (WrappedDrawable) drawable;
			final Drawable wrapped = wrapper.getWrappedDrawable();
			if (wrapped != null) {
				// The wrapper is updated in place, and the final line returns the wrapper itself.
				wrapper.setWrappedDrawable(wrapDrawable(wrapped, isForeground));
			}
		} else if (drawable instanceof LayerDrawable) {
			final LayerDrawable layerDrawable = (LayerDrawable) drawable;
			final int number = layerDrawable.getNumberOfLayers();
			final Drawable[] outDrawables = new Drawable[number];
			for (int i = 0; i < number; ++i) {
				final int id = layerDrawable.getId(i);
				// Progress and secondary progress layers are wrapped as foreground so their
				// bitmaps get clipped by level. Other layers, such as the background, are not.
				final boolean layerDrawableIsFirst = id == android.R.id.progress || id == android.R.id.secondaryProgress;
				outDrawables[i] = wrapDrawable(layerDrawable.getDrawable(i), layerDrawableIsFirst);
			}
			final LayerDrawable newBg = new LayerDrawable(outDrawables);
			// Copying the ids lets the ProgressBar still find its progress layers in the rebuilt
			// drawable.
			for (int i = 0; i < number; ++i) {
				newBg.setId(i, layerDrawable.getId(i));
			}
			return newBg;
		} else if (drawable instanceof BitmapDrawable) {
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			final Bitmap bitmap = bitmapDrawable.getBitmap();
			if (cachedBitmap == null) {
				cachedBitmap = bitmap;
			}
			final ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
			// Repeats the bitmap horizontally and extends its edge pixels vertically.
			final BitmapShader bitmapShader = new BitmapShader(bitmap,
				Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(bitmapShader);
			shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
			// Clipping horizontally from the left makes the fill width follow the drawable level.
			return (isForeground) ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
				ClipDrawable.HORIZONTAL) : shapeDrawable;
		}
		return drawable;
	}

	private Shape createRoundRectShape() {
		// The eight values give x and y radii for the four corners. Null inset and inner radii
		// make a solid shape.
		final float[] fillRadiusVector = new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}; // Poloměry rohů
		return new RoundRectShape(fillRadiusVector, null, null);
	}

	public void applyStyle(final AttributeSet attrs, final int defStyle) {
		final TintTypedArray a = TintTypedArray.obtainStyledAttributes(mView.getContext(), attrs, STYLE_ATTRS, defStyle, 0);

		Drawable d = a.getDrawable(0);
		if (d != null) {
			mView.setIndeterminateDrawable(wrapAnimationFrames(d));
		}

		d = a.getDrawable(1);
		if (d != null) {
			mView.setProgressDrawable(wrapDrawable(d, false));
		}

		a.recycle();

	}

	public Bitmap getCachedBitmap() {
		return cachedBitmap;
	}
}
