/*
 * When an EditText is attached, checks the toggle icon when the text is not masked and registers
 * the toggle's text watcher on the field.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;
import android.widget.EditText;

public class EditTextAttachedListener implements TextInputLayout.OnEditTextAttachedListener {

    public final PasswordToggle passwordToggle;

    public EditTextAttachedListener(PasswordToggle passwordToggle) {
        this.passwordToggle = passwordToggle;
    }

    @Override
    public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();
        passwordToggle.endIconView.setChecked(!PasswordToggle.isPasswordTransformed(passwordToggle));
        // Removing before adding means that attaching the same EditText again does not register
        // the watcher a second time.
        editText.removeTextChangedListener(PasswordToggle.getTextWatcher(passwordToggle));
        editText.addTextChangedListener(PasswordToggle.getTextWatcher(passwordToggle));
    }
}
