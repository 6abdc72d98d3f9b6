/*
 * Sets up a TextInputLayout end icon that toggles password visibility. initialize installs the eye
 * drawable, its content description and a click listener, then registers the attach and
 * end-icon-change listeners. It masks the current EditText when its input type is one of the
 * password variations. The public fields keep one instance of each listener, so the same objects
 * are the ones registered. The static accessors let those listener classes reach the masking check
 * and the text watcher.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

public class PasswordToggle extends EndIconDelegate {

    public final TextWatcher textWatcher = new ToggleTextWatcher(this);
    public final TextInputLayout.OnEditTextAttachedListener attachListener =
            new EditTextAttachedListener(this);
    public final TextInputLayout.OnEndIconChangedListener endIconChangeListener =
            new EndIconChangeListener(this);

    public static boolean isPasswordTransformed(PasswordToggle toggle) {
        return toggle.hasPasswordTransformation();
    }

    public static TextWatcher getTextWatcher(PasswordToggle toggle) {
        return toggle.textWatcher;
    }

    public PasswordToggle(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    public static boolean isPasswordInputType(EditText editText) {
        // A null EditText gives false before any input type is read.
        return editText != null && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private boolean hasPasswordTransformation() {
        EditText editText = textInputLayout.getEditText();
        // Masking is judged from the transformation method, not the input type, so this reports
        // whether text is currently hidden; with no EditText attached it reports false.
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, com.google.android.material.R.drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(
                textInputLayout.getResources().getText(com.google.android.material.R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(new EndIconClickListener(this));
        textInputLayout.addOnEditTextAttachedListener(attachListener);
        textInputLayout.addOnEndIconChangedListener(endIconChangeListener);

        // Read after the listeners are registered; getEditText may be null here, which
        // isPasswordInputType turns into no masking.
        EditText editText = textInputLayout.getEditText();
        // If the EditText has a password input type, the password is hidden.
        if (isPasswordInputType(editText)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
