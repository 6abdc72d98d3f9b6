package cz.mivonex.memo;

import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputLayout;

public class ClearEndIconController extends EndIconBehavior {
	public ClearEndIconController(@NonNull TextInputLayout textInputLayout) {
		super(textInputLayout);
	}

	/**
	 * Clears the listener, drawable and description, so no end icon or action remains.
	 */
	@Override public void initialize() {
		textInputLayout.setEndIconOnClickListener(null);
		textInputLayout.setEndIconDrawable(null);
		textInputLayout.setEndIconContentDescription(null);
	}
}
