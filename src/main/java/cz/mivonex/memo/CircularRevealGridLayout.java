/*
 * Makes a GridLayout drawable through a circular reveal by passing every reveal call to a
 * CircularRevealHelper. The helper is given this view as its delegate and uses actualDraw and
 * actualIsOpaque to reach the plain GridLayout behaviour. draw and isOpaque go through the helper
 * once it exists and fall back to the superclass before that.
 */
package cz.mivonex.memo;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealHelper;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class CircularRevealGridLayout extends GridLayout implements CircularRevealWidget {

	/**
	 * Built with this view as its delegate, so it can call back into actualDraw and
	 * actualIsOpaque.
	 */
	@NonNull
	public final CircularRevealHelper revealHelper = new CircularRevealHelper(this);

	/**
	 * Delegates to the two-argument constructor with no attributes.
	 */
	public CircularRevealGridLayout(Context context) {
		this(context, null);
	}

	@Override
	public boolean actualIsOpaque() {
		// Bypasses the reveal-aware isOpaque override so the helper can read the layout's own
		// opacity.
		return super.isOpaque();
	}

	@Override
	@Nullable
	public CircularRevealWidget.RevealInfo getRevealInfo() {
		return revealHelper.getRevealInfo();
	}

	@Override
	public void setCircularRevealScrimColor(@ColorInt int color) {
		revealHelper.setCircularRevealScrimColor(color);
	}

	@Override
	public int getCircularRevealScrimColor() {
		return revealHelper.getCircularRevealScrimColor();
	}

	@Override
	public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
		revealHelper.setRevealInfo(revealInfo);
	}

	@Override
	@Nullable
	public Drawable getCircularRevealOverlayDrawable() {
		return revealHelper.getCircularRevealOverlayDrawable();
	}

	@Override
	public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
		revealHelper.setCircularRevealOverlayDrawable(drawable);
	}

	@Override
	public void buildCircularRevealCache() {
		revealHelper.buildCircularRevealCache();
	}

	@Override
	public void destroyCircularRevealCache() {
		revealHelper.destroyCircularRevealCache();
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// The helper is still null while the superclass constructor runs
		if (revealHelper != null) {
			revealHelper.draw(canvas);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void actualDraw(Canvas canvas) {
		// Draws the grid without reveal clipping; calling draw here would route back through the
		// helper.
		super.draw(canvas);
	}

	@Override
	public boolean isOpaque() {
		// Same null guard as draw, because opacity can be queried during superclass construction.
		return revealHelper != null ? revealHelper.isOpaque() : super.isOpaque();
	}


	public CircularRevealGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
