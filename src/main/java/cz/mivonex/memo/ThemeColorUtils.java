package cz.mivonex.memo;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;
import androidx.annotation.NonNull;
import androidx.annotation.IntRange;
import androidx.annotation.FloatRange;
import androidx.annotation.ColorInt;
import androidx.annotation.AttrRes;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class ThemeColorUtils {

	/**
	 * Alpha fractions in the range 0 to 1, meant for the float alpha parameter of blendColors.
	 */
	public static final float ALPHA_FULL = 1.0f;
	public static final float ALPHA_54 = 0.54f;
	public static final float ALPHA_38 = 0.38f;
	public static final float ALPHA_32 = 0.32f;
	public static final float ALPHA_12 = 0.12f;

	/** Composites the foreground color over the background color. */
	@ColorInt public static int compositeColors(@ColorInt int background, @ColorInt int foreground) {
		// ColorUtils.compositeColors takes the foreground first, then the background.
		return ColorUtils.compositeColors(foreground, background);
	}

	/**
	 * Returns the color associated with the given {@code attribute} within the theme of the given
	 * {@code view}.
	 */
	@ColorInt public static int resolveColor(@NonNull View view, @AttrRes int attribute) {
		// Unlike resolveViewColorOrDefault, there is no fallback value for an unresolved
		// attribute.
		return MaterialAttributes.resolveOrThrow(view, attribute);
	}

	@ColorInt public static int resolveColorFromAttr(Context context, @AttrRes int attribute, String name) {
		return MaterialAttributes.resolveOrThrow(context, attribute, name);
	}

	/**
	 * Returns the color of the given {@code attribute} in the context's theme, or the default if
	 * the attribute cannot be resolved.
	 */
	@ColorInt public static int resolveColorOrDefault(@NonNull Context context, @AttrRes int attribute, @ColorInt int defaultColor) {
		TypedValue tempValue = MaterialAttributes.resolve(context, attribute);
		// A null lookup means the attribute is unresolved, and defaultColor is returned.
		return tempValue != null ? tempValue.data : defaultColor;
	}

	/** Returns the given {@code color} modulated with the given {@code alpha}. */
	@ColorInt public static int multiplyAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
		// Scales the existing alpha with integer division. For example, alpha 200 with alpha 128
		// gives 200*128/255 = 100, truncated.
		return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
	}

	/** Composites {@code colorA} with {@code colorB} whose alpha is modulated by {@code alphaB}. */
	@ColorInt
	public static int blendColors(
			@ColorInt int colorA, @ColorInt int colorB, @FloatRange(from = 0.0, to = 1.0) float alphaB) {
		// Only colorB's alpha is scaled, with rounding: alpha 255 at 0.38 gives round(96.9) = 97.
		// colorB is then laid over colorA.
		return compositeColors(colorA, ColorUtils.setAlphaComponent(colorB, Math.round(Color.alpha(colorB) * alphaB)));
	}

	/**
	 * Returns the color of the given {@code attribute} in the view's theme, or the default if the
	 * attribute cannot be resolved.
	 */
	@ColorInt
	public static int resolveViewColorOrDefault(
			@NonNull View view, @AttrRes int attribute, @ColorInt int defaultColor) {
		return resolveColorOrDefault(view.getContext(), attribute, defaultColor);
	}

	/**
	 * Blends the colors of the given attributes, looked up in the given view's theme.
	 *
	 * @param view The view whose theme is being used.
	 * @param foregroundColorAttr The attribute to use to look up the foreground color.
	 * @param backgroundColorAttr The attribute to use to look up the background color.
	 */
	@ColorInt
	public static int blendThemeColors(
			@NonNull View view,
			@AttrRes int foregroundColorAttr,
			@AttrRes int backgroundColorAttr) {
		// ALPHA_FULL keeps the background color's own alpha, since round(a * 1.0) = a.
		return blendThemeColorsWithAlpha(view, foregroundColorAttr, backgroundColorAttr, ALPHA_FULL);
	}

	/**
	 * Blends the colors of the given attributes, looked up in the given view's theme, with the
	 * alpha of the background color modulated by the specified value.
	 *
	 * @param view The view whose theme is being used.
	 * @param foregroundColorAttr The attribute to use to look up the foreground color.
	 * @param backgroundColorAttr The attribute to use to look up the background color.
	 * @param foregroundAlpha The value to use to modulate alpha.
	 */
	@ColorInt
	public static int blendThemeColorsWithAlpha(
			@NonNull View view,
			@AttrRes int foregroundColorAttr,
			@AttrRes int backgroundColorAttr,
			@FloatRange(from = 0.0, to = 1.0) float foregroundAlpha) {
		@ColorInt
		int foregroundColor = resolveColor(view, foregroundColorAttr);
		@ColorInt
		int backgroundColor = resolveColor(view, backgroundColorAttr);
		// The float alpha is applied to the color resolved from backgroundColorAttr.
		return blendColors(foregroundColor, backgroundColor, foregroundAlpha);
	}
}
