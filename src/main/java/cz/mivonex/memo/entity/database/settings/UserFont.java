/*
 * Holds a font as name, height and style with value equality, converting to and from the FontSpec
 * DTO.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.FontSpec;

@ClassLevels
public class UserFont {

	public String name;
	public int height;
	public int style;

	/**
	 * Leaves name null and height and style zero; only the three-argument constructor checks the
	 * name.
	 */
	public UserFont() {
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact class, so a subclass instance is never equal.
		if (UserFont.class != obj.getClass()) {
			return false;
		}
		UserFont other = (UserFont) obj;
		if (height != other.height) {
			return false;
		}
		// Two null names count as equal; a null name never equals a non-null one.
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (style != other.style) {
			return false;
		}
		return true;
	}

	public int getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	@Override
	public int hashCode() {
		// Height, then name (0 when null), then style are folded with prime 31, the same fields
		// equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + height;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + style;
		return result;
	}

	public FontSpec toDto() {
		return new FontSpec(name, height, style);
	}

	@Override
	public String toString() {
		return String.format("[name=%s, height=%s, style=%s]", name, height, style);
	}

	public UserFont(final String name, final int height, final int style) {
		Preconditions2.checkNotNull(name);
		this.name = name;
		this.height = height;
		this.style = style;
	}

	public UserFont(final FontSpec font) {
		this(font.getName(), font.getHeight(), font.getStyle());
	}

}
