/*
 * Handler callback that hands timeout messages to the SnackbarManager, passing the SnackbarRecord
 * carried in the message's obj field.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Message;

public class MessageHandlerCallback implements Handler.Callback {
    public final SnackbarManager manager;

    public MessageHandlerCallback(SnackbarManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // only timeout messages (what == 0) are handled
        if (message.what != 0) {
            // Returning false lets the Handler handle any other message itself.
            return false;
        }
        manager.onTimeout((SnackbarManager.SnackbarRecord) message.obj);
        return true;
    }
}
