/*
 * Animatable property that reads and writes a view's layout height. Each set truncates the float
 * to int and requests a new layout so the change takes effect.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.util.Property;
import android.view.View;

public final class HeightProperty extends Property<View, Float> {
	public HeightProperty(Class type, String name) {
		super(type, name);
	}

	@Override
	@NonNull
	public Float get(@NonNull View view) {
		return (float) view.getLayoutParams().height;
	}

	@Override
	public void set(@NonNull View view, @NonNull Float height) {
		view.getLayoutParams().height = height.intValue();
		view.requestLayout();
	}
}
