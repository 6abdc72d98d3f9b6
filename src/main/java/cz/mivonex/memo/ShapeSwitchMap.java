/*
 * Gives each MarkerShape constant a fixed case number from 1 to 6, indexed by the constant's
 * ordinal, so a switch can pick its branch with one array lookup. Any constant not assigned below
 * keeps the array's default 0, which matches no numbered case.
 */
package cz.mivonex.memo;

// Ordinal lookup table for switches over MarkerShape
public class ShapeSwitchMap {
    public static final int[] $SwitchMap$cz$lukas$memo$MarkerShape = new int[MarkerShape.values().length];

    static {
        // Each assignment has its own try, so if a listed constant is missing from the enum at run
        // time, only that slot stays 0 and class initialisation still completes.
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.X.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.CIRCLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.TRIANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.SQUARE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.DIAMOND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cz$lukas$memo$MarkerShape[MarkerShape.POINT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
