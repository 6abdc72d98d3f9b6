/*
 * Turns a value into a double array. A null value yields the default, or an error when there is
 * none, and a double array passes through unchanged. A string array is parsed element by element,
 * and anything else is first split from its string form by parseStringList. A parse failure falls
 * back to the default when one exists.
 */
package cz.mivonex.memo;

import java.util.List;

/**
 * Converts values to {@code double[]}.
 */
public final class DoubleArrayConverter extends AbstractConverter {

	public static final double[] MODEL = {};

	/**
	 * Converter creator without default value.
	 */
	public DoubleArrayConverter() {
		// The delegating constructor sets hasDefault to true, so it is reset here, and
		// defaultValue stays null.
		this(null);
		hasDefault = false;
	}

	/**
	 * Converter creator with default value.
	 * 
	 * @param defaultValue
	 *            default for missing value
	 */
	public DoubleArrayConverter(Object defaultValue) {
		this.defaultValue = defaultValue;
		hasDefault = true;
	}

	@Override
	public Object convert(Class type, Object value) {
		if (value == null) {
			if (hasDefault)
				return defaultValue;
			else
				throw new ValueException("No value specified");
		}

		// MODEL exists only to supply the double[] class for this exact-class check.
		if (MODEL.getClass() == value.getClass())
			return value;

		if (strings.getClass() == value.getClass()) {
			try {
				String[] strings = (String[])value;
				double[] outputs = new double[strings.length];
				for (int i = 0; i < strings.length; i++) {
					outputs[i] = Double.parseDouble(strings[i]);
				}
				return outputs;
			} catch (Exception e) {
				if (hasDefault)
					return defaultValue;
				else
					throw new ValueException(value.toString(), e);
			}
		}

		try {
			List<String> asList = parseStringList(value.toString());
			double[] outputs = new double[asList.size()];
			for (int i = 0; i < outputs.length; i++) {
				outputs[i] = Double.parseDouble(asList.get(i));
			}
			return outputs;
		} catch (Exception e) {
			if (hasDefault)
				return defaultValue;
			else
				throw new ValueException(value.toString(), e);
		}
	}

}
