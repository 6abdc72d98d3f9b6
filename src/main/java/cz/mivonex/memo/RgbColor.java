/*
 * Immutable colour made of red, green and blue ints, built either from the three values or from a
 * hex string. Equality and hashing use all three channels.
 */
package cz.mivonex.memo;

public class RgbColor {
	public final int red;
	public final int green;
	public final int blue;
	
	public RgbColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	public RgbColor(String hex) {
		// Reads exactly the first six characters as three base-16 pairs. "FF8000" gives 255, 128,
		// 0. A leading '#' makes parsing fail, and fewer than six characters throws an index
		// exception.
		this.red = parseHex(hex.substring(0,2));
		this.green = parseHex(hex.substring(2,4));
		this.blue = parseHex(hex.substring(4,6));
	}
	
	private int parseHex(String str) {
		return Integer.parseInt(str, 16);
	}
	
	@SuppressWarnings("nls")
	@Override
	public String toString() {
		// For 255, 128, 0 this yields "[FF8000 R=255 G=128 B=0]".
		final String format = "[%02X%02X%02X R=%s G=%s B=%s]";
		return String.format(format, red, green, blue, red, green, blue);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Channels are mixed in the order blue, green, red. For example, 1, 2, 3 gives 31 * (31 *
		// (31 + 3) + 2) + 1 = 32738.
		result = prime * result + blue;
		result = prime * result + green;
		result = prime * result + red;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (RgbColor.class != obj.getClass())
			return false;
		RgbColor other = (RgbColor) obj;
		if (blue != other.blue)
			return false;
		if (green != other.green)
			return false;
		if (red != other.red)
			return false;
		return true;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}


}
