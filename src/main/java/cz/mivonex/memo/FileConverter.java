package cz.mivonex.memo;

import java.io.File;

public final class FileConverter extends ConverterBase
{
	public FileConverter()
	{
	}

	/**
	 * The target type is ignored, and a null value fails at toString.
	 */
	@Override
	public Object convert(Class type, Object value)
	{
		return new File(value.toString());
	}

	@Override
	public Class getDefaultType()
	{
		return File.class;
	}

	public FileConverter(Object defaultValue)
	{
		super(defaultValue);
	}
}
