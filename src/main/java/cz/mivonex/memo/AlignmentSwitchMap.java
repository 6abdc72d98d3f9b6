package cz.mivonex.memo;

/**
 * Cases start at 1 so that 0 marks a constant with no case.
 */
public class AlignmentSwitchMap {
    // Maps alignment ordinals to switch case numbers; constants missing at runtime stay 0
    public static final int[] ALIGNMENT_CASES = new int[AlignmentOptions.Alignment.values().length];

    static {
        // Each lookup has its own try so one missing constant leaves only its own slot at 0.
        try {
            ALIGNMENT_CASES[AlignmentOptions.Alignment.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ALIGNMENT_CASES[AlignmentOptions.Alignment.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ALIGNMENT_CASES[AlignmentOptions.Alignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
