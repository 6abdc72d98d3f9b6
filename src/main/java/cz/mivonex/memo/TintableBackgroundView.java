/*
 * Contract for views whose background tint list and PorterDuff tint mode can be set and read, with
 * null accepted and returned for both.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableBackgroundView {
	void setSupportBackgroundTintList(@Nullable ColorStateList tintList);
	@Nullable ColorStateList getSupportBackgroundTintList();
	void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode);
	@Nullable PorterDuff.Mode getSupportBackgroundTintMode();
}
