/*
 * Lets callers pause an object and cancel an ongoing touch.
 */
package cz.mivonex.memo;

public interface Interactive {
    void pause();
    void cancelTouch();
}
