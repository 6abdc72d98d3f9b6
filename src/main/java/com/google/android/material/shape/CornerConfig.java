/*
 * Mutates in place the eight corner fields inherited from ShapeAppearanceModel, four corner
 * treatments and four corner sizes. Each one can be set singly, all four at once to one value, or
 * all four at once in clockwise order from top left. No setter checks its argument or copies it.
 */
package com.google.android.material.shape;

/** Deprecated setters for the corners and corner sizes of a {@link ShapeAppearanceModel}. */
@Deprecated
public class CornerConfig extends ShapeAppearanceModel {

	@Deprecated
	public void setAllCornerTypes(CornerTreatment cornerType) {
		// The same instance goes into all four corners, so any change to that object shows at
		// every corner.
		this.topLeftCorner = cornerType;
		topRightCorner = cornerType;
		bottomRightCorner = cornerType;
		bottomLeftCorner = cornerType;
	}

	@Deprecated
	public void setAllCornerSizes(CornerSize cornerSize) {
		// One CornerSize instance is shared by all four corners.
		topLeftCornerSize = cornerSize;
		topRightCornerSize = cornerSize;
		bottomRightCornerSize = cornerSize;
		bottomLeftCornerSize = cornerSize;
	}

	@Deprecated
	public void setBottomLeftSize(CornerSize cs) {
		bottomLeftCornerSize = cs;
	}

	@Deprecated
	public void setBottomRightSize(CornerSize cs) {
		bottomRightCornerSize = cs;
	}

	@Deprecated
	public void setTopLeftSize( CornerSize cs) {
		topLeftCornerSize = cs;
	}

	@Deprecated
	public void   setTopRightSize(  CornerSize cs) {
		topRightCornerSize = cs;
	}

	@Deprecated
	public void setTopLeftCorner(  CornerTreatment corner) {
		topLeftCorner = corner;
	}

	@Deprecated
	public void setBottomRightCorner( CornerTreatment corner) {
		bottomRightCorner = corner;
	}

	@Deprecated
	public void setTopRightCorner( CornerTreatment corner) {
		topRightCorner = corner;
	}

	@Deprecated
	public void setCornerSizes(
			CornerSize topLeft,
			CornerSize topRight,
			CornerSize bottomRight,
			CornerSize bottomLeft) {
		// Arguments run clockwise from top left: top right, then bottom right, then bottom left.
		this.topLeftCornerSize = topLeft;
		this.topRightCornerSize = topRight;
		this.bottomRightCornerSize = bottomRight;
		this.bottomLeftCornerSize = bottomLeft;
	}

	@Deprecated
	public void setBottomLeftCorner(
			 CornerTreatment corner) {
		bottomLeftCorner = corner;
	}

	@Deprecated
	public void setCornerTypes(
			CornerTreatment topLeft,
			CornerTreatment topRight,
			CornerTreatment bottomRight,
			CornerTreatment bottomLeft) {
		// Same clockwise order as setCornerSizes.
		this.topLeftCorner = topLeft;
		this.topRightCorner = topRight;
		this.bottomRightCorner = bottomRight;
		this.bottomLeftCorner = bottomLeft;
	}
}
