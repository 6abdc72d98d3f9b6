/*
 * Abstract base with two operations. The static helpers only forward to the given loader's own
 * methods, so a null loader throws NullPointerException.
 */
package cz.mivonex.memo;

public abstract class SourceLoader {

    public abstract void setVisible(boolean visible);

    public abstract void runPending();

    public static void applyVisibility(SourceLoader loader, boolean visible) {
        loader.setVisible(visible);
    }

    public static void runPending(SourceLoader loader) {
        loader.runPending();
    }
}
