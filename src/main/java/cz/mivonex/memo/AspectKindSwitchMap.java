/*
 * Builds a lookup table from each PerClauseKind ordinal to a fixed case number from 1 to 4, so a
 * switch can branch on the case number; kinds without a mapping keep 0.
 */
package cz.mivonex.memo;

import org.aspectj.lang.reflect.PerClauseKind;
/**
 * Maps {@link PerClauseKind} constants to switch case numbers.
 */
public class AspectKindSwitchMap {
    public static final int[] $SwitchMap$cz$lukas$memo$PerClauseKind = new int[PerClauseKind.values().length];

    static {
        // Each entry sits in its own try, so a constant missing from the loaded library skips only
        // that mapping.
        try {
            $SwitchMap$cz$lukas$memo$PerClauseKind[PerClauseKind.PERCFLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$PerClauseKind[PerClauseKind.PERCFLOWBELOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$PerClauseKind[PerClauseKind.PERTARGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$PerClauseKind[PerClauseKind.PERTHIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
