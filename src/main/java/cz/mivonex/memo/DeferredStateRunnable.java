/*
 * Holds a SourceLoader and a visibility flag so that SourceLoader.applyVisibility can be run later
 * as a Runnable; create is a factory that returns a new instance typed as Runnable.
 */
package cz.mivonex.memo;

public final class DeferredStateRunnable implements Runnable {
    public final SourceLoader owner;
    public final boolean visible;

    public DeferredStateRunnable(SourceLoader loader, boolean isVisible) {
        this.owner = loader;
        this.visible = isVisible;
    }

    public static Runnable create(SourceLoader loader, boolean visible) {
        return new DeferredStateRunnable(loader, visible);
    }

    @Override
    public void run() {
        SourceLoader.applyVisibility(this.owner, this.visible);
    }
}
