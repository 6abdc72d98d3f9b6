/*
 * Relays manager show and dismiss requests to the shared bar handler as messages that carry the
 * bar: what 0 for show, and what 1 for dismiss with the event in arg1.
 */
package com.google.android.material.snackbar;

import android.os.Handler;


public class SnackbarManagerCallback implements SnackbarManager.Callback {
  public final BaseTransientBottomBar bar;

  public SnackbarManagerCallback(BaseTransientBottomBar bar) {
    this.bar = bar;
  }

  @Override
  public void show() {
    Handler handler = BaseTransientBottomBar.handler;
    handler.sendMessage(handler.obtainMessage(0, bar));
  }

  @Override
  public void dismiss(int event) {
    Handler handler = BaseTransientBottomBar.handler;
    handler.sendMessage(
        handler.obtainMessage(1, event, 0, bar));
  }
}
