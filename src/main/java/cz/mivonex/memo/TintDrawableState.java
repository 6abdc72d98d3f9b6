/*
 * Constant state shared by the tint wrapper drawables, holding the wrapped drawable's constant
 * state, the tint list, the tint mode and the changing-configuration flags. newDrawable builds a
 * new wrapper around this same state object, choosing the API 21 wrapper class on Lollipop or
 * later.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintDrawableState extends Drawable.ConstantState {
	public int changingConfigs;
	public Drawable.ConstantState delegateState;
	public ColorStateList tintList = null;
	public PorterDuff.Mode tintMode = TintDrawableWrapper.DEFAULT_MODE;

	/**
	 * With a null state, fields keep their defaults: zero flags, no delegate, no tint list and
	 * DEFAULT_MODE.
	 */
	public TintDrawableState(@Nullable TintDrawableState state) {
           if (state != null) {
               changingConfigs = state.changingConfigs;
               delegateState = state.delegateState;
               // Copies the ColorStateList reference, so both states share one list.
               tintList = state.tintList;
               tintMode = state.tintMode;
           }
    }

    public boolean canConstantState() {
    	return delegateState != null;
    }

    @Override
    public int getChangingConfigurations() {
    	// Combines its own flags with the delegate's by bitwise OR; for example, 0x1 and 0x4 give
    	// 0x5.
    	return changingConfigs | (delegateState != null ? delegateState.getChangingConfigurations():0);
    }

    @Override
    public @NonNull Drawable newDrawable() {
    	return newDrawable(null);
    }

	@Override public @NonNull Drawable newDrawable(@Nullable Resources res) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return new TintDrawableWrapperApi21(this, res);
		} return new TintDrawableWrapper(this, res);
	}
}
