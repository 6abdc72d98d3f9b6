package com.google.android.material.transition;

import androidx.annotation.RequiresApi;
/** Helper class for obtaining fade modes. */
@RequiresApi(21)
public class FadeModeProvider {
    /**
     * These are shared instances. get returns one of them and never creates a new one.
     */
    public static final ShapeFactory IN = new FadeInProvider();
    public static final ShapeFactory OUT = new ColorFactory();
    public static final ShapeFactory FADE_THROUGH = new AlphaKeyframeFactory();
    public static final ShapeFactory FADE_NONE = new FadeNoneProvider();

    /**
     * Returns the FadeMode instance for a given fade mode (0 to 3) and a boolean which selects
     * between the in and out fades of the first two modes.
     *
     * @param fadeMode fade mode from 0 to 3.
     * @param invert boolean that swaps the in and out fades.
     */
    public static ShapeFactory get(int fadeMode, boolean invert) {
        // invert swaps only modes 0 and 1. Modes 2 and 3 ignore it.
        switch (fadeMode) {
            case 0:
                return invert ? IN : OUT;
            case 1:
                return invert ? OUT : IN;
            case 2:
                return FADE_THROUGH;
            case 3:
                return FADE_NONE;
            default:
                // Any value outside 0 to 3 is rejected here.
                throw new IllegalArgumentException("Invalid fade mode: " + fadeMode);
        }
    }
}
