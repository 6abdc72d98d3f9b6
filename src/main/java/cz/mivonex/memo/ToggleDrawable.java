/*
 * Drawable base that adds one abstract toggled-state setter for subclasses.
 */
package cz.mivonex.memo;

import android.graphics.drawable.Drawable;

public abstract class ToggleDrawable extends Drawable {
    public abstract void setToggled(boolean toggled);
}
