/*
 * Holds drawing options for one chart series: colour, line width and fill, axis step and maximum
 * with their digit counts, point count, and label and value-label display. Each option has a plain
 * getter and setter. The step and maximum values are set in pairs together with their digit
 * counts.
 */
package cz.mivonex.memo;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.text.NumberFormat;

public class Mark implements Serializable {

	public int color;
	public boolean fill;
	public float lineWidth;
	public double stepSize;
	public int stepDigits;
	public double maxValue;
	public int maxDigits;
	public int pointCount;
	public boolean showLabels;
	public float labelSize;
	public Paint.Align labelAlign;
	public NumberFormat numberFormat;
	public tX labelFormatter;

	public boolean showDataLabels;

	public boolean showPoints;

	public boolean showAxis;

	/**
	 * Defaults are blue, 100 points, 10f centred labels, 5f lines, no fill, and axis and points
	 * shown. Step and max values stay 0, labels and data labels stay off, and both formatters stay
	 * null until set.
	 */
	public Mark() {
		//defaults
		color = Color.BLUE;
		pointCount = 100;
		labelSize = 10f;
		labelAlign = Paint.Align.CENTER;
		lineWidth = 5f;
		fill = false;
		showAxis = true;
		showPoints = true;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	public double getStepSize() {
		return stepSize;
	}

	public int getStepDigits() {
		return stepDigits;
	}

	/**
	 * Updates the step size and its digit count in one call; there is no setter for either alone.
	 */
	public void setStep(double stepSize, int stepDigits) {
		this.stepSize = stepSize;
		this.stepDigits = stepDigits;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public int getMaxDigits() {
		return maxDigits;
	}

	/**
	 * As with setStep, maxValue and maxDigits change only together.
	 */
	public void setMax(double maxValue, int maxDigits) {
		this.maxValue = maxValue;
		this.maxDigits = maxDigits;
	}

	public int getPointCount() {
		return pointCount;
	}

	/**
	 * There is no range check, so zero or negative counts are stored as given.
	 */
	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public float getLabelSize() {
		return labelSize;
	}

	public void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	public Paint.Align getLabelAlign() {
		return labelAlign;
	}

	public void setLabelAlign(Paint.Align labelAlign) {
		this.labelAlign = labelAlign;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * Null is accepted and is also the default, as it is for the label formatter.
	 */
	public void setNumberFormat(final NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}

	public tX getLabelFormatter() {
		return labelFormatter;
	}

	public void setLabelFormatter(final tX labelFormatter) {
		this.labelFormatter = labelFormatter;
	}

	public boolean isShowDataLabels() {
		return showDataLabels;
	}

	public void setShowDataLabels(final boolean showDataLabels) {
		this.showDataLabels = showDataLabels;
	}

	public boolean isShowPoints() {
		return showPoints;
	}

	public void setShowPoints(final boolean showPoints) {
		this.showPoints = showPoints;
	}

	public boolean isShowAxis() {
		return showAxis;
	}

	public void setShowAxis(final boolean showAxis) {
		this.showAxis = showAxis;
	}

}
