/*
 * Decorates an edge treatment so every call goes to the delegate, except that getEdgePath lowers
 * stepY by a fixed offset.
 */
package com.google.android.material.shape;

import androidx.annotation.NonNull;
public final class OffsetWrapper extends EdgeTreatment {
	
	public final EdgeTreatment delegate;
	public final float offset;
	
	public OffsetWrapper(@NonNull EdgeTreatment delegate, float offset) {
		this.delegate = delegate;
		this.offset = offset;
	}

	@Override
	public boolean forceIntersection() {
		return delegate.forceIntersection();
	}

	@Override
	public void getEdgePath(float stepX, float stepY, float radius, @NonNull ShapePath pathBuilder) {
		// With stepY 10 and offset 4, the delegate receives 6.
		delegate.getEdgePath(stepX, stepY - offset, radius, pathBuilder);
	}

}
