package cz.mivonex.memo;

import androidx.annotation.RequiresApi;
/** Helper class for obtaining fade modes. */
@RequiresApi(21)
public class FadeModeProvider {
    public static final FadeMode IN = new FadeInProvider();
    public static final FadeMode OUT = new FadeOutProvider();
    public static final FadeMode FADE_THROUGH = new AlphaKeyframeFactory();
    public static final FadeMode FADE_NONE = new FadeNoneProvider();

    /**
     * Returns the FadeMode instance for a given fade mode (0 to 3) and a boolean which selects
     * between the in and out fades of the first two modes.
     *
     * @param fadeMode fade mode from 0 to 3.
     * @param invert boolean that swaps the in and out fades.
     */
    public static FadeMode get(int fadeMode, boolean invert) {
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
                throw new IllegalArgumentException("Invalid fade mode: " + fadeMode);
        }
    }
}
