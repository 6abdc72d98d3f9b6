/*
 * When run, opens the soft keyboard for the stored view. It gets the input method service from the
 * view's context and passes 1 as the flags.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
	public final View view;

	public ShowKeyboardRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, 1);
	}
}
