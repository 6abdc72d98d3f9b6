package com.google.android.material.progressindicator;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * Lets the spring animation drive the drawable's level value, scaled to the 0..10000 drawable
 * level range.
 */
public final class LevelProperty extends FloatPropertyCompat<ProgressIndicatorDrawable> {

	public LevelProperty(String name) {
		super(name);
	}

	@Override
	public float getValue(ProgressIndicatorDrawable drawable) {
		// The drawable stores a fraction of the full level. With MAX_LEVEL 10000, a fraction of
		// 0.25 reads as 2500.
		return ProgressIndicatorDrawable.readLevelValue(drawable) * ProgressIndicatorDrawable.MAX_LEVEL;
	}

	@Override
	public void setValue(ProgressIndicatorDrawable drawable, float value) {
		// This is the inverse of getValue: 2500 is stored as 0.25.
		ProgressIndicatorDrawable.writeLevelValue(drawable, value / ProgressIndicatorDrawable.MAX_LEVEL);
	}
}
