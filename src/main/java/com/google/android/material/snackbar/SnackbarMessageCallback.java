/*
 * Handler callback that reads the bar from message.obj: code 0 shows it, code 1 hides it with
 * arg1, and other codes stay unhandled.
 */
package com.google.android.material.snackbar;

import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Message;


public final class SnackbarMessageCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(@NonNull Message message) {
		switch(message.what) {
			case 0:
				((BaseTransientBottomBar)message.obj).showView();
				return true;
			case 1:
				((BaseTransientBottomBar)message.obj).hideView(message.arg1);
				return true;
			default:
				return false;
		}
	}
}
