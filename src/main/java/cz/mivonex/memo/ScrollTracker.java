/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package cz.mivonex.memo;

public interface ScrollTracker {
    void handleScrollChanged();
}
