/*
 * Serializable value with final fields pairing a font with a color. Equality and the hash code
 * cover both fields, and a null field equals only null.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class FontColorPair implements Serializable {

  public static final long serialVersionUID = 1L;

  public final FontSpec font;
  public final RgbColor color;

  public FontColorPair(FontSpec font, RgbColor color) {
    super();
    this.font = font;
    this.color = color;
  }

  /** @return the color. */
  public RgbColor getColor() {
    return color;
  }

  /** @return the font. */
  public FontSpec getFont() {
    return font;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Example: with both fields null, the result goes 1, then 31 * 1 + 0 = 31, then 31 * 31 + 0 =
    // 961.
    result = prime * result + (color == null ? 0 : color.hashCode());
    result = prime * result + (font == null ? 0 : font.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires an exact class match, so a subclass instance never equals a FontColorPair, even
    // with equal fields.
    if (FontColorPair.class != obj.getClass())
      return false;
    FontColorPair other = (FontColorPair) obj;
    if (color == null) {
      if (other.color != null)
        return false;
    } else if (!color.equals(other.color))
      return false;
    if (font == null) {
      if (other.font != null)
        return false;
    } else if (!font.equals(other.font))
      return false;
    return true;
  }

  @Override
  public String toString() {
    // The label in the output reads UserFontWithColorDTO, not this class's name.
    return String.format("UserFontWithColorDTO [font=%s, color=%s]", font, color);
  }
}
