package cz.mivonex.memo;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
	public final View view;

	public ShowKeyboardRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
		inputMethodManager.showSoftInput(view, 1);
	}
}
