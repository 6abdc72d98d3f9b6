package com.google.android.material.textfield;

import com.google.android.material.internal.TextWatcherAdapter;
/**
 * Keeps the toggle's checkbox in sync with the password state before the text changes.
 */
public class ToggleTextWatcher extends TextWatcherAdapter {

    public final PasswordToggle passwordToggle;

    public ToggleTextWatcher(PasswordToggle passwordToggle) {
        this.passwordToggle = passwordToggle;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, so the checkbox shows checked exactly when the password is not
        // masked.
        passwordToggle.endIconView.setChecked(!PasswordToggle.isPasswordTransformed(passwordToggle));
    }
}
