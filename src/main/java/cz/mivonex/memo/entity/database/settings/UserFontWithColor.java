/*
 * Pairs a UserFont with a UserColor, compares and hashes by both parts, and converts to and from
 * the FontColorPair DTO.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.FontColorPair;

@ClassLevels
public class UserFontWithColor {

	public UserFont font;
	public UserColor color;

	public UserFontWithColor() {
	}

	public UserFont getFont() {
		return font;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (UserFontWithColor.class != obj.getClass()) {
			return false;
		}
		UserFontWithColor other = (UserFontWithColor) obj;
		// Each part is compared null-safely, so two null colours or two null fonts count as equal.
		if (color == null) {
			if (other.color != null) {
				return false;
			}
		} else if (!color.equals(other.color)) {
			return false;
		}
		if (font == null) {
			if (other.font != null) {
				return false;
			}
		} else if (!font.equals(other.font)) {
			return false;
		}
		return true;
	}

	public UserColor getColor() {
		return color;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + ((font == null) ? 0 : font.hashCode());
		return result;
	}

	/**
	 * Calls toDto on both parts, so it needs font and color set; the no-argument constructor
	 * leaves both null.
	 */
	public FontColorPair toDto() {
		return new FontColorPair(font.toDto(), color.toDto());
	}

	@Override
	public String toString() {
		return String.format("UserFontWithColor [font=%s, color=%s]", font, color);
	}

	/**
	 * Builds new UserFont and UserColor copies from the DTO's parts rather than keeping the DTO
	 * objects.
	 */
	public UserFontWithColor(final FontColorPair pair) {
		this.font = new UserFont(pair.getFont());
		this.color = new UserColor(pair.getColor());
	}

}
