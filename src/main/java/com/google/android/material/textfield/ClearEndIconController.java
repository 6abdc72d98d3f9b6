/*
 * Turns off the end icon of a TextInputLayout by clearing its click listener, drawable and content
 * description when initialized.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;

public class ClearEndIconController extends EndIconDelegate {
	public ClearEndIconController(@NonNull TextInputLayout textInputLayout) {
		super(textInputLayout);
	}

	@Override public void initialize() {
		textInputLayout.setEndIconOnClickListener(null);
		textInputLayout.setEndIconDrawable(null);
		textInputLayout.setEndIconContentDescription(null);
	}
}
