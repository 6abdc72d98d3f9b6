package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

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
