/*
 * Runnable that detaches from the stored EditText the watcher
 * EditTextFieldController.getTextWatcher returns for the host's controller; the watcher is looked
 * up when run, not at construction.
 */
package cz.mivonex.memo;

import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherRemover2 implements Runnable {
    public final TextWatcherHost host;
    public final EditText editText;

    public TextWatcherRemover2(TextWatcherHost host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void run() {
        EditText field = editText;
        TextWatcher watcher = EditTextFieldController.getTextWatcher(host.controller);
        field.removeTextChangedListener(watcher);
    }
}
