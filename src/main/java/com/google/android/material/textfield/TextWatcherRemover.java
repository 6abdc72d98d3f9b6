/*
 * Runnable that, when run, detaches the password toggle's text watcher, looked up through the
 * stored listener, from the held EditText, and keeps no other state.
 */
package com.google.android.material.textfield;

import android.widget.EditText;

public class TextWatcherRemover implements Runnable {

    public final EndIconChangeListener listener;

    public final EditText editText;

    public TextWatcherRemover(EndIconChangeListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.removeTextChangedListener(PasswordToggle.getTextWatcher(listener.passwordToggle));
    }

}
