/*
 * Converts values to int arrays for commons-beanutils. Null yields the default or a
 * ConversionException, an int[] passes through, a String[] is parsed element by element, and
 * anything else is split by the inherited parseElements on its toString. The no-argument
 * constructor disables the default, so every failure throws.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;
import java.util.List;

public final class IntArrayConverter extends AbstractArrayConverter
{
	public static final int[] MODEL = new int[0];

	public IntArrayConverter(final Object defaultVal)
	{
		this.defaultValue = defaultVal;
		useDefault = true;
	}

	public IntArrayConverter()
	{
		defaultValue = null;
		useDefault = false;
	}

	@Override
	public Object convert(final Class type, final Object value)
	{
		if (value == null)
		{
			if (!useDefault)
				throw new ConversionException("No value specified");
			else
				return defaultValue;
		}

		// The same array instance is returned, not a copy.
		if (MODEL.getClass() == value.getClass())
			return value;

		if (strings.getClass() == value.getClass())
		{
			try
			{
				String[] array = (String[]) value;
				int[] result = new int[array.length];
				for (int index = 0; index < array.length; index++)
				{
					result[index] = Integer.parseInt(array[index]);
				}

				return result;
			}
			catch (Exception ex)
			{
				if (!useDefault)
					throw new ConversionException(value.toString(), ex);
				else
					return defaultValue;
			}
		}

		try
		{
			// For example "{1, 2, 3}" becomes [1, 2, 3]; one unparsable element fails the whole
			// conversion.
			List<String> array = parseElements(value.toString());
			int[] result = new int[array.size()];
			for (int index = 0; index < result.length; index++)
			{
				result[index] = Integer.parseInt(array.get(index));
			}

			return result;
		}
		catch (Exception ex)
		{
			if (!useDefault)
				throw new ConversionException(value.toString(), ex);
			else
				return defaultValue;
		}
	}
}
