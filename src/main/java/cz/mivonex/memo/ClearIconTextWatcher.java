/*
 * Shows or hides a clear icon on a ClearableEditText after each text change, choosing the icon
 * from the field's visibility mode and current text, and placing it on the right only when the
 * icon side is "right". The left drawable is reapplied on every change.
 */
package cz.mivonex.memo;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import cz.mivonex.memo.component.ClearableEditText;

public class ClearIconTextWatcher implements TextWatcher {

        public final ClearableEditText editText;
        public final Drawable clearIcon;
        public final Drawable leftDrawable;

        public ClearIconTextWatcher(ClearableEditText editText, Drawable okIcon, Drawable leftDrawable) {
            this.editText = editText;
            this.clearIcon = okIcon;
            this.leftDrawable = leftDrawable;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A null Editable counts as empty text, so the "editing" and "unlessEditing" checks
            // below still have a string to test.
            String lastValue = editText.getText() != null ? editText.getText().toString() : "";

            Drawable visibleIcon = null;

            if (!ClearableEditText.getVisibilityMode(editText).equals("never")) {
                if(ClearableEditText.getVisibilityMode(editText).equals("always")) {
                    visibleIcon = clearIcon;
                } else if(ClearableEditText.getVisibilityMode(editText).equals("editing")) {
                    if(!lastValue.isEmpty()) {
                        visibleIcon = clearIcon;
                    }
                } else if(ClearableEditText.getVisibilityMode(editText).equals("unlessEditing") && lastValue.isEmpty()) {
                    // In "unlessEditing" mode the icon appears only while the field is empty, the
                    // reverse of "editing"; any unrecognised mode leaves it hidden.
                    visibleIcon = clearIcon;
                }
            }

            editText.setCompoundDrawables(leftDrawable,null,
                            ClearableEditText.getIconSide(editText).equals("right") ? visibleIcon: null,
                            null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }
