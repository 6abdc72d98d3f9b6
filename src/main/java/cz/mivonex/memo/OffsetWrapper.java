package cz.mivonex.memo;

import com.google.android.material.shape.ShapePath;
import androidx.annotation.NonNull;
public final class OffsetWrapper extends PathShapeBuilder {
	
	public final PathShapeBuilder delegate;
	public final float offset;
	
	public OffsetWrapper(@NonNull PathShapeBuilder delegate, float offset) {
		this.delegate = delegate;
		this.offset = offset;
	}

	@Override
	public boolean isInterpolationSupported() {
		return delegate.isInterpolationSupported();
	}

	@Override
	public void addSegment(float stepX, float stepY, float radius, @NonNull ShapePath pathBuilder) {
		// The delegate sees the vertical step shifted up by offset; stepX and radius pass through
		// unchanged.
		delegate.addSegment(stepX, stepY - offset, radius, pathBuilder);
	}

}
