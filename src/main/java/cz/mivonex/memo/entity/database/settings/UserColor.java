/*
 * Holds an RGB colour as three ints with value equality, and converts to and from the RgbColor
 * DTO.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.RgbColor;

@ClassLevels
public class UserColor {

	public int red;
	public int green;
	public int blue;

	/**
	 * Leaves all three components zero.
	 */
	public UserColor() {
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact class, so a subclass instance never equals a UserColor.
		if (UserColor.class != obj.getClass()) {
			return false;
		}
		UserColor other = (UserColor) obj;
		if (blue != other.blue) {
			return false;
		}
		if (green != other.green) {
			return false;
		}
		if (red != other.red) {
			return false;
		}
		return true;
	}

	public int getBlue() {
		return blue;
	}

	public int getRed() {
		return red;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds blue, then green, then red: UserColor(1,2,3) gives 31+3=34, 34*31+2=1056,
		// 1056*31+1=32737.
		result = prime * result + blue;
		result = prime * result + green;
		result = prime * result + red;
		return result;
	}

	public RgbColor toDto() {
		return new RgbColor(red, green, blue);
	}

	public int getGreen() {
		return green;
	}

	@Override
	public String toString() {
		// Prints hex, then decimal: (255,128,0) gives "[FF8000 R=255 G=128 B=0]".
		return String.format("[%02X%02X%02X R=%s G=%s B=%s]", red, green, blue, red, green, blue);
	}

	public UserColor(final int red, final int green, final int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public UserColor(final RgbColor color) {
		this(color.getRed(), color.getGreen(), color.getBlue());
	}

}
