/*
 * When the end icon changes away from the password toggle, masks the field's text again and posts
 * a TextWatcherRemover built from this listener and the EditText. Posting makes it run later on
 * the view's message queue, not inside this callback.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EndIconChangeListener implements TextInputLayout.OnEndIconChangedListener {

    public final PasswordToggle passwordToggle;

    public EndIconChangeListener(PasswordToggle passwordToggle) {
        this.passwordToggle = passwordToggle;
    }

    @Override
    public void onEndIconChanged(@NonNull TextInputLayout textInputLayout, int previousIcon) {
        EditText editText = textInputLayout.getEditText();
        // A missing EditText, or a previous icon that was not the password toggle, skips both
        // steps.
        if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.post(new TextWatcherRemover(this, editText));
        }
    }
}
