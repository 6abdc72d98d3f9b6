/*
 * Click handler that empties the edit field held by the delegate's text input layout, then
 * refreshes that layout's end icon.
 */
package com.google.android.material.textfield;

import android.text.Editable;
import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final ClearTextEndIconDelegate controller;

    public ClearTextClickListener(ClearTextEndIconDelegate controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Editable text = controller.textInputLayout.getEditText().getText();
        // With no text there is nothing to clear, but the end icon is still refreshed below.
        if(text != null) {
            text.clear();
        }
        // Refreshes the end icon after clearing, so it reflects the now-empty field.
        controller.textInputLayout.refreshEndIconDrawableState();
    }
}
