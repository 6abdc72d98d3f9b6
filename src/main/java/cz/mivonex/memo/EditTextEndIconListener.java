/*
 * When a TextInputLayout attaches its EditText, shows the end icon only if the field has focus and
 * holds text. It then routes later focus and text changes to the controller's focus listener and
 * text watcher.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class EditTextEndIconListener implements TextInputLayout.OnEditTextAttachedListener {
    public final EditTextFieldController controller;

    public EditTextEndIconListener(EditTextFieldController controller) {
        this.controller = controller;
    }

    @Override
    public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {

        EditText editText=textInputLayout.getEditText();

        boolean isEndIconChecked;
        // Both conditions must hold, so an unfocused field with text still hides the icon.
        isEndIconChecked = editText.hasFocus() && EditTextFieldController.hasText(editText.getText());
        textInputLayout.setEndIconVisible(isEndIconChecked);

        // Get rid of the selector for the endIcon to take away pressed state.
        textInputLayout.setEndIconCheckable(false);
        editText.setOnFocusChangeListener(EditTextFieldController.getFocusListener(controller));
        // Removing first keeps a repeat attach from adding the watcher twice whenever
        // getTextWatcher returns the same instance.
        editText.removeTextChangedListener(EditTextFieldController.getTextWatcher(controller));
        editText.addTextChangedListener(EditTextFieldController.getTextWatcher(controller));
    }
}
