/*
 * On each click of the end icon, switches the attached EditText between masked and plain text,
 * keeps the cursor where it was, and refreshes the icon's drawable state.
 */
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class EndIconClickListener implements View.OnClickListener {

    public final PasswordToggle passwordToggle;

    public EndIconClickListener(PasswordToggle passwordToggle) {
        this.passwordToggle = passwordToggle;
    }

    @Override
    public void onClick(View v) {
        EditText editText = passwordToggle.textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // The selection end is read before the transformation changes and put back afterwards.
        // getSelectionEnd gives -1 when there is no selection, and that case is not restored.
        int selection = editText.getSelectionEnd();
        if (PasswordToggle.isPasswordTransformed(passwordToggle)) {
            editText.setTransformationMethod(null);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (selection >= 0) {
            editText.setSelection(selection);
        }
        passwordToggle.textInputLayout.refreshEndIconDrawableState();
    }
}
