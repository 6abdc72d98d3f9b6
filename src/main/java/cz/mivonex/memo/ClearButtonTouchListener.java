/*
 * Clears a ClearableEditText when a touch ends over its clear icon. The icon side and the
 * visibility mode are read through ClearableEditText's static helpers on every event. A touch is
 * handled only if an icon sits in the compound-drawable slot for the configured side and the
 * action is ACTION_UP. A hit on the icon empties the text and rebuilds the drawables from
 * originalDrawable. Each handled ACTION_UP then reports a click.
 */
package cz.mivonex.memo;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cz.mivonex.memo.component.ClearableEditText;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ClearButtonTouchListener implements View.OnTouchListener {

    public final ClearableEditText editText;
    public final Drawable clearIcon;
    public final Drawable originalDrawable;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Slot 0 is the left compound drawable and slot 2 the right one. If the configured side
        // has no icon, the touch is not consumed.
        if (editText.getCompoundDrawables()[ClearableEditText.getIconSide(editText).equals("left") ? 0 : 2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // && binds tighter than ||, so each side is tested on its own. For example, with left
        // padding 10 and a 24-wide icon, a left-side hit needs x below 34.
        if (ClearableEditText.getIconSide(editText).equals("left")
                && event.getX() < editText.getPaddingLeft() + clearIcon.getIntrinsicWidth()
                || ClearableEditText.getIconSide(editText).equals("right")
                && event.getX() > editText.getWidth() - editText.getPaddingRight() -
                clearIcon.getIntrinsicWidth()) {

            Drawable icon;
            // Only "always" and "unlessEditing" keep the icon after clearing. "never", "editing"
            // and any unknown mode string remove it.
            if (ClearableEditText.getVisibilityMode(editText).equals("never")) {
                icon = null;
            } else if (ClearableEditText.getVisibilityMode(editText).equals("always")) {
                icon = clearIcon;
            } else if (ClearableEditText.getVisibilityMode(editText).equals("editing")) {
                icon = null;
            } else if (ClearableEditText.getVisibilityMode(editText).equals("unlessEditing")) {
                icon = clearIcon;
            } else {
                icon = null;
            }

            editText.setText("");
            // The icon goes back only on the right side. The left slot always gets
            // originalDrawable.
            editText.setCompoundDrawables(originalDrawable, null, ClearableEditText.getIconSide(editText).equals("right") ? icon : null, null);
        }
        // Reached for every ACTION_UP that passed the checks above, whether or not the icon was
        // hit.
        return v.performClick();
    }
}
