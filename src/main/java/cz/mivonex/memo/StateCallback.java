/*
 * Callback for open, close and cancel events, plus an enabled query.
 */
package cz.mivonex.memo;

public interface StateCallback {

    void onOpen();

    void onClose();

    void onCancel();

    boolean isEnabled();

}
