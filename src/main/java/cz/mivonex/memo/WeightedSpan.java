/*
 * Mutable holder of a span given by position and length, with a weight and a value, and a getter
 * for each field.
 */
package cz.mivonex.memo;

public class WeightedSpan {

	public int position;
	public int length;
	public double weight;
	public double value;

	public WeightedSpan(int position, int length, double weight, double value) {
		this.position = position;
		this.length = length;
		this.weight = weight;
		this.value = value;
	}

	public int getLength() {
		return length;
	}

	public int getPosition() {
		return position;
	}

	public double getValue() {
		return value;
	}

	public double getWeight() {
		return weight;
	}

}
