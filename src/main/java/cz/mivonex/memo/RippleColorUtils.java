package cz.mivonex.memo;

import androidx.core.graphics.ColorUtils;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

/**
 * Builds ripple color state lists from tint lists. On Lollipop and later the alpha of each picked
 * color is doubled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RippleColorUtils {

    /**
     * Chooses between the two-entry list and the ten-entry list, and decides whether alpha is
     * doubled.
     */
    public static final boolean HAS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] HOVERED_FOCUSED_STATE_SET =
            {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] HOVERED_STATE_SET = {android.R.attr.state_hovered};

    public static final int[] SELECTED_PRESSED_STATE_SET =
            {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE_SET =
            {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] SELECTED_FOCUSED_STATE_SET =
            {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] SELECTED_HOVERED_STATE_SET =
            {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE_SET =
            {android.R.attr.state_enabled, android.R.attr.state_pressed};

    @VisibleForTesting
    public static final String RIPPLE_TRANSPARENT_WARNING =
            "Use a non-transparent color for the default color as it will be used to finish"
                    + " ripple animations.";

    @VisibleForTesting
    public static final String LOG_TAG = RippleColorUtils.class.getSimpleName();

    /**
     * This is a helper method for getting a color for a state and adjusting it for ripple when being
     * used as a ColorStateList.
     */
    @ColorInt
    public static int getColorForState(@Nullable ColorStateList tintColors, int[] states) {
        // With a null tint list the color stays 0, which is fully transparent.
        int color = 0;
        if (tintColors != null) {
            // The list's default color is used when no entry matches the given states.
            color = tintColors.getColorForState(states, tintColors.getDefaultColor());
        }
        // Only on Lollipop and later is the alpha doubled; older versions get the color unchanged.
        if (HAS_LOLLIPOP) {
            return adjustAlphaForRipple(color);
        } else {
            return color;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @ColorInt
    public static int adjustAlphaForRipple(@ColorInt int color) {
        // Doubles the alpha, capped at fully opaque.
        int computedAlpha = 2 * Color.alpha(color);

        // Example: alpha 100 becomes 200, alpha 200 becomes 400 and is capped to 255. Alpha 0
        // stays 0.
        computedAlpha = Math.min(computedAlpha, 255);
        return ColorUtils.setAlphaComponent(color, computedAlpha);
    }

    /**
     * Creates a ripple color state list for a tint.
     */
    @NonNull
    public static ColorStateList createRippleColorStateList(@Nullable ColorStateList tintColor) {
        // Only two entries here: selected takes the selected-pressed color, and everything else
        // takes the pressed color.
        if (HAS_LOLLIPOP) {
            int[][] states = new int[2][];
            int[] colors = new int[2];

            // The order is important and might impact how functions choose a specific state among
            // several candidates.
            states[0] = SELECTED_STATE_SET;
            colors[0] = getColorForState(tintColor, SELECTED_PRESSED_STATE_SET);
            // StateSet.NOTHING matches any state, so it must stay last. Any entry after it would
            // never be reached.
            states[1] = StateSet.NOTHING;
            colors[1] = getColorForState(tintColor, PRESSED_STATE_SET);

            return new ColorStateList(states, colors);
        } else {
            // The first matching entry wins. Each combination therefore comes before the smaller
            // sets it contains, so selected-pressed must precede selected.
            int[][] states = new int[10][];
            int[] colors = new int[10];

            // The order is important and might impact how functions choose a specific state among
            // several candidates.

            states[0] = SELECTED_PRESSED_STATE_SET;
            colors[0] = getColorForState(tintColor, SELECTED_PRESSED_STATE_SET);
            states[1] = SELECTED_HOVERED_FOCUSED_STATE_SET;
            colors[1] = getColorForState(tintColor, SELECTED_HOVERED_FOCUSED_STATE_SET);
            states[2] = SELECTED_FOCUSED_STATE_SET;
            colors[2] = getColorForState(tintColor, SELECTED_FOCUSED_STATE_SET);
            states[3] = SELECTED_HOVERED_STATE_SET;
            colors[3] = getColorForState(tintColor, SELECTED_HOVERED_STATE_SET);

            // Selected without any interaction stays transparent.
            states[4] = SELECTED_STATE_SET;
            colors[4] = Color.TRANSPARENT;

            states[5] = PRESSED_STATE_SET;
            colors[5] = getColorForState(tintColor, PRESSED_STATE_SET);
            states[6] = HOVERED_FOCUSED_STATE_SET;
            colors[6] = getColorForState(tintColor, HOVERED_FOCUSED_STATE_SET);
            states[7] = FOCUSED_STATE_SET;
            colors[7] = getColorForState(tintColor, FOCUSED_STATE_SET);
            states[8] = HOVERED_STATE_SET;
            colors[8] = getColorForState(tintColor, HOVERED_STATE_SET);

            // Any other state stays transparent.
            states[9] = StateSet.NOTHING;
            colors[9] = Color.TRANSPARENT;

            return new ColorStateList(states, colors);
        }
    }

    /**
     * Returns the given list, or a transparent one when it is null. On API 22 to 27 a warning is
     * logged when the default color is transparent while the enabled pressed color is not.
     */
    @NonNull
    public static ColorStateList sanitizeColorStateList(@Nullable ColorStateList tintColorStateList) {

        if (tintColorStateList != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            if (Color.alpha(tintColorStateList.getDefaultColor()) == 0
                    && Color.alpha(tintColorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(LOG_TAG, RIPPLE_TRANSPARENT_WARNING);
                // The result is the same as the final return; the warning is the only difference
                // on this path.
                return tintColorStateList;
            }
        }

        return tintColorStateList != null
                ? tintColorStateList
                : ColorStateList.valueOf(Color.TRANSPARENT);
    }


    /**
     * Whether or not the given {@code stateSet} contains states that indicate that it is enabled and
     * interactive (focused, pressed or hovered).
     */
    public static boolean hasEnabledAndInteractiveState(@NonNull int[] stateSet) {

        // Both kinds are required. {enabled, pressed} gives true, {pressed} or {enabled} alone
        // gives false, and an empty array gives false.
        boolean containsEnabledState = false;
        boolean containsInteractiveState = false;

        for (int stateItem : stateSet) {
            if (stateItem == android.R.attr.state_enabled) {
                containsEnabledState = true;
            } else if (stateItem == android.R.attr.state_focused
                    || stateItem == android.R.attr.state_pressed
                    || stateItem == android.R.attr.state_hovered) {
                containsInteractiveState = true;
            }
        }

        return containsEnabledState && containsInteractiveState;
    }

}
