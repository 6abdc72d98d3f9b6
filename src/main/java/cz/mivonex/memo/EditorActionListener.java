/*
 * Editor action handler that consumes the event only for an Enter key-down; IME actions delivered
 * without a KeyEvent and key-up events return false, so those reach default handling.
 */
package cz.mivonex.memo;

import android.view.KeyEvent;
import android.widget.TextView;

import cz.mivonex.memo.component.ClearableEditText;

public class EditorActionListener implements TextView.OnEditorActionListener  {
  public final ClearableEditText editText;

  public EditorActionListener(ClearableEditText editText) {
    this.editText = editText;
  }

  @Override
  public synchronized boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent
            .KEYCODE_ENTER;
  }
}
