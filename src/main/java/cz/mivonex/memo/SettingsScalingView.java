package cz.mivonex.memo;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;

/**
 * A view whose fonts are scaled with respect to its size.
 */
public abstract class SettingsScalingView extends BaseView {

	/**
	 * Extra magnification reached when the view height is at least the reference size.
	 */
	public final static float MAGNIFICATION_STEP = 0.4f;

	/**
	 * Base magnification.
	 */
	public final static float MIN_MAGNIFICATION = 1.0f;

	/**
	 * Reference size of the control. The level of scaling text with respect to control size is
	 * computed with respect to this size.
	 */
	public final static float REFERENCE_SIZE = 220f * Resources.getSystem().getDisplayMetrics()
			.scaledDensity;

	public UserDatabaseGuiSettings guiSettings;

	public float fontMagnification;

	public boolean visible;

	public SettingsScalingView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void applySettings(final UserDatabaseGuiSettings guiSettings1,
			final float visibleFontScaling, final View view) {
		guiSettings = guiSettings1;
		// The smaller view side drives the magnification.
		final int width = Math.min(view.getWidth(), view.getHeight());
		// Height reaching REFERENCE_SIZE gives the floor of 1.4; half that height gives 1.2.
		final float minWidth = MIN_MAGNIFICATION + MAGNIFICATION_STEP * Math.min(
				view.getHeight() / REFERENCE_SIZE, 1.0f);
		// Example: width 1.5 times REFERENCE_SIZE gives magnification 1.5, above the 1.4 floor.
		fontMagnification = Math.max(width / REFERENCE_SIZE, minWidth);
		final float fontScaling = visibleFontScaling * fontMagnification;
		applyFontSettings(guiSettings, fontScaling);
	}

	public float getFontMagnification() {
		return fontMagnification;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		visible = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		visible = false;
	}

	public abstract void applyFontSettings(UserDatabaseGuiSettings guiSettings,
			float fontScaling);

	public int toPixels( final int dip) {
		return Serializer2.toPixels(getContext(), dip);
	}

}
