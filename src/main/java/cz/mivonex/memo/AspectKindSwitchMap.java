package cz.mivonex.memo;

/**
 * Maps {@link AspectKind} constants to switch case numbers.
 */
public class AspectKindSwitchMap {
    /**
     * Indexed by ordinal, and unlisted constants stay 0. Each entry is guarded, so a constant
     * missing at run time leaves its slot 0 instead of failing class initialization.
     */
    public static final int[] $SwitchMap$cz$lukas$memo$AspectKind = new int[AspectKind.values().length];

    static {
        try {
            $SwitchMap$cz$lukas$memo$AspectKind[AspectKind.PERCFLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$AspectKind[AspectKind.PERCFLOWBELOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$AspectKind[AspectKind.PERTARGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$AspectKind[AspectKind.PERTHIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
