/*
 * Holds only the nested Callback with its single onReload method.
 */
package cz.mivonex.memo;

public interface ReloadNotifier {

    interface Callback {
        void onReload();
    }
}
