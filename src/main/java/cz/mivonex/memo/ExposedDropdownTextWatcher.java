/*
 * Text watcher for an exposed dropdown field that hides the dropdown under touch exploration when
 * the field is editable and the input field lacks focus. After every edit it also posts a
 * follow-up runnable.
 */
package cz.mivonex.memo;

import com.google.android.material.internal.TextWatcherAdapter;
import android.text.Editable;
import android.widget.AutoCompleteTextView;

public class ExposedDropdownTextWatcher extends TextWatcherAdapter {
    public final TextInputLayoutDelegate delegate;

    public ExposedDropdownTextWatcher(TextInputLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final AutoCompleteTextView editText = TextInputLayoutDelegate.getAutoCompleteView(delegate.textInputLayout.getEditText());
        if (TextInputLayoutDelegate.getAccessibilityManager(delegate).isTouchExplorationEnabled()
                && TextInputLayoutDelegate.isEditable(editText)
                && !delegate.inputField.hasFocus()) {
            editText.dismissDropDown();
        }
        // The runnable is posted to the view's queue, so it runs after the current text-change
        // callback returns.
        editText.post(
                new DropdownPostRunnable(this, editText)
        );
    }
}
