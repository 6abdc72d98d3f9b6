/*
 * Immutable font description with value equality: two specs with the same name, height and style
 * compare equal and hash alike.
 */
package cz.mivonex.memo;

import java.io.Serializable;

/**
 * Font name, height and style code (see the STYLE_ constants of {@link UserGuiSettings}).
 */
public class FontSpec implements Serializable {

	public static final long serialVersionUID = 1L;

	public final String name;
	public final int height;
	public final int style;

	public FontSpec(String name, int height, int style) {
		this.name = name;
		this.height = height;
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public int getHeight() {
		return height;
	}

	public int getStyle() {
		return style;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FontSpec)) {
			return false;
		}
		FontSpec other = (FontSpec) obj;
		// Objects.equals lets two null names match; this must stay in step with hashCode, which
		// hashes the same three fields.
		return height == other.height && style == other.style && java.util.Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(name, height, style);
	}

	@Override
	public String toString() {
		return String.format("[name=%s, height=%s, style=%s]", name, height, style);
	}
}
