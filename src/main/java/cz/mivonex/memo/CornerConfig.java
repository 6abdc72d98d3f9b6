package cz.mivonex.memo;

import com.google.android.material.shape.ShapeAppearanceModel;
/** Deprecated setters for the corners and corner sizes of a {@link ShapeAppearanceModel}. */
@Deprecated
public class CornerConfig extends ShapeAppearanceModel {

	/**
	 * Sets the same corner builder on all four corners.
	 */
	@Deprecated
	public void setAllCornerTypes(PathShapeBuilder cornerType) {
		this.topLeftCorner = cornerType;
		topRightCorner = cornerType;
		bottomRightCorner = cornerType;
		bottomLeftCorner = cornerType;
	}

	/**
	 * Sets the same size on all four corners.
	 */
	@Deprecated
	public void setAllCornerSizes(PositionHelper cornerSize) {
		topLeftSize = cornerSize;
		topRightSize = cornerSize;
		bottomRightSize = cornerSize;
		bottomLeftSize = cornerSize;
	}

	@Deprecated
	public void setBottomLeftSize(PositionHelper cs) {
		bottomLeftSize = cs;
	}

	@Deprecated
	public void setBottomRightSize(PositionHelper cs) {
		bottomRightSize = cs;
	}

	@Deprecated
	public void setTopLeftSize( PositionHelper cs) {
		topLeftSize = cs;
	}

	@Deprecated
	public void   setTopRightSize(  PositionHelper cs) {
		topRightSize = cs;
	}

	@Deprecated
	public void setTopLeftCorner(  PathShapeBuilder corner) {
		topLeftCorner = corner;
	}

	@Deprecated
	public void setBottomRightCorner( PathShapeBuilder corner) {
		bottomRightCorner = corner;
	}

	@Deprecated
	public void setTopRightCorner( PathShapeBuilder corner) {
		topRightCorner = corner;
	}

	/**
	 * Arguments go clockwise from top left: top left, top right, bottom right, bottom left.
	 */
	@Deprecated
	public void setCornerSizes(
			PositionHelper topLeft,
			PositionHelper topRight,
			PositionHelper bottomRight,
			PositionHelper bottomLeft) {
		this.topLeftSize = topLeft;
		this.topRightSize = topRight;
		this.bottomRightSize = bottomRight;
		this.bottomLeftSize = bottomLeft;
	}

	@Deprecated
	public void setBottomLeftCorner(
			 PathShapeBuilder corner) {
		bottomLeftCorner = corner;
	}

	/**
	 * Same clockwise order as setCornerSizes: top left, top right, bottom right, bottom left.
	 */
	@Deprecated
	public void setCornerTypes(
			PathShapeBuilder topLeft,
			PathShapeBuilder topRight,
			PathShapeBuilder bottomRight,
			PathShapeBuilder bottomLeft) {
		this.topLeftCorner = topLeft;
		this.topRightCorner = topRight;
		this.bottomRightCorner = bottomRight;
		this.bottomLeftCorner = bottomLeft;
	}
}
