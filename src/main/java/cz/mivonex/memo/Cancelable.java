package cz.mivonex.memo;

/**
 * Represents something that can be cancelled.
 */
public interface Cancelable {
    /**
     * Called to stop the work the implementation represents.
     */
    void cancel();
}
