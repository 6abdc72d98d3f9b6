/*
 * Holds settings for drawing a gauge: arc angle, needle length, value range, step, target and a
 * pointer kind for each index. The range bounds start at opposite extreme doubles, and hasMinValue
 * and hasMaxValue treat those values as not set.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gauge drawing parameters.
 */
public class Gauge extends GaugeBase {

	public enum PointerType {
		NEEDLE,
		ARROW
	}

	/** Angle of the arc in degrees */
	public double arcAngle = 330;

	public double needleLength = 30;

	/**
	 * These are markers for not set: min starts at the largest double and max at its negation.
	 * Step and target share the largest-double default but have no matching has-check.
	 */
	public double minValue = Double.MAX_VALUE;
	public double maxValue = -Double.MAX_VALUE;
	public double step = Double.MAX_VALUE;
	public double target = Double.MAX_VALUE;

	public List<PointerType> pointers = new ArrayList<>();

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setStep(double step) {
		this.step = step;
	}

	public double getNeedleLength() {
		return needleLength;
	}

	public void setPointers(PointerType[] pointerTypes) {
		// Clears and refills the existing list rather than keeping the array, so the field stays
		// the same list instance.
		this.pointers.clear();
		this.pointers.addAll(Arrays.asList(pointerTypes));
	}

	public double getArcAngle() {
		return arcAngle;
	}

	public double getTarget() {
		return target;
	}

	public double getStep() {
		return step;
	}

	public boolean hasMaxValue() {
		return maxValue != -Double.MAX_VALUE;
	}

	public boolean hasMinValue() {
		return minValue != Double.MAX_VALUE;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public PointerType getPointer(int index) {
		if (index < pointers.size()) {
			return pointers.get(index);
		} else {
			return PointerType.NEEDLE;
		}
	}

	public void setNeedleLength(double needleLength) {
		this.needleLength = needleLength;
	}

	public void setArcAngle(double arcAngle) {
		this.arcAngle = arcAngle;
	}

	public void setTarget(double target) {
		this.target = target;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}
}
