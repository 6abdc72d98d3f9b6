/*
 * Serializable bundle of display settings for a drawn gauge or chart, plus an ordered list of Mark
 * series. Every setter stores its argument as given and every getter returns the stored value,
 * with no validation or range check. Callers therefore keep values consistent themselves, such as
 * selectedIndex staying inside the series list. The fields are also public, so direct writes
 * bypass the accessors entirely.
 */
package cz.mivonex.memo;

import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GaugeBase implements Serializable {
	public static final int NO_FLAGS = 0;
	/**
	 * ARGB ints with full alpha; the gray is the default for labels and borders.
	 */
	public static final int COLOR_BLACK = 0xFF000000;
	public static final int COLOR_GRAY = 0xFFCCCCCC;

	/**
	 * Created once when the class loads and shared by every instance.
	 */
	public static final Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.SERIF, NO_FLAGS);
	public float scale = 1f;
	public boolean smooth = true;
	public boolean showValues = true;
	public boolean dashed = false;
	public String title = "";
	public float titleSize = 15f;
	/**
	 * Holds the string form of the typeface object; fontName and fontStyle survive serialization,
	 * unlike the typeface field.
	 */
	public String fontName = DEFAULT_TYPEFACE.toString();
	public int fontStyle = NO_FLAGS;
	/**
	 * Transient, so it is null after deserialization and must be set again with setTypeface.
	 */
	public transient Typeface typeface;
	/**
	 * Not initialized, so it starts at 0, which is fully transparent in ARGB.
	 */
	public int backgroundColor;
	public int labelColor = COLOR_GRAY;
	public boolean enabled = true;
	public int borderColor = COLOR_GRAY;
	public float borderWidth = 10f;
	public boolean showBorder = true;
	public boolean showLegend;
	public boolean showLabels = true;
	public float labelSize = 12f;
	public boolean antialias = false;
	public boolean bold = false;
	public boolean italic = false;
	public boolean underline = false;
	public List<Mark> series = new ArrayList<Mark>();
	public boolean visible;
	public boolean hollow;
	public boolean animated = true;
	public int selectedIndex = 0;
	/**
	 * Four values held by reference; getPadding returns this same array and setPadding keeps the
	 * caller's array, so later edits by a caller change this object.
	 */
	public int[] padding = { 20, 30, 10, 20 };
	public float zoomRate = 1.5f;
	public boolean rotated = false;
	/**
	 * Copied from scale when the object is built, so it starts at 1; setScale later changes scale
	 * only.
	 */
	public float baseScale = scale;
	public boolean filled = false;
	public int barWidth = 15;
	public float startAngle = 0f;

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int[] getPadding() {
		return padding;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public float getBaseScale() {
		return baseScale;
	}

	public void setDashed(boolean dashed) {
		this.dashed = dashed;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setShowValues(boolean showValues) {
		this.showValues = showValues;
	}

	public int getSeriesCount() {
		return series.size();
	}

	/**
	 * Returns a new array, so reordering it leaves the list alone, though the Mark objects
	 * themselves are shared.
	 */
	public Mark[] getSeries() {
		return series.toArray(new Mark[]{});
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public float getZoomRate() {
		return zoomRate;
	}

	public boolean isAnimated() {
		return animated;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public boolean isFilled() {
		return filled;
	}

	public boolean isHollow() {
		return hollow;
	}

	public boolean isRotated() {
		return rotated;
	}

	public boolean isAntialias() {
		return antialias;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isSmooth() {
		return smooth;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public boolean isUnderline() {
		return underline;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

	public boolean isDashed() {
		return dashed;
	}

	public boolean isShowValues() {
		return showValues;
	}

	/**
	 * Empties the list in place; getSeries afterwards returns an empty array.
	 */
	public void clearSeries() {
		series.clear();
	}

	/**
	 * Shifts later series right; pos must lie between 0 and the current count, or the list throws.
	 */
	public void insertSeries(int pos, Mark serie) {
		series.add(pos, serie);
	}

	public void addSeries(Mark serie) {
		series.add(serie);
	}

	/**
	 * Removes only the first equal series; an absent one leaves the list unchanged.
	 */
	public void removeSeries(Mark serie) {
		series.remove(serie);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
	 */
	public Mark getSeriesAt(int index) {
		return series.get(index);
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public float getScale() {
		return scale;
	}

	public float getStartAngle() {
		return startAngle;
	}

	/**
	 * Not checked against the series count, so getSeriesAt with this value can throw if it is out
	 * of range.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public void setPadding(int[] padding) {
		this.padding = padding;
	}

	public void setHollow(boolean hollow) {
		this.hollow = hollow;
	}

	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setAntialias(boolean antialias) {
		this.antialias = antialias;
	}

	/**
	 * Updates the stored name and style only; the typeface field is left unchanged.
	 */
	public void setFont(String fontName, int fontStyle) {
		this.fontName = fontName;
		this.fontStyle = fontStyle;
	}

	public void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setZoomRate(float zoomRate) {
		this.zoomRate = zoomRate;
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	public String getTitle() {
		return title;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Sets both flags to the same value through the individual setters.
	 */
	public void setBoldItalic(boolean val) {
		setBold(val);
		setItalic(val);
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public float getLabelSize() {
		return labelSize;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
