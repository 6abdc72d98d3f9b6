/*
 * Commons BeanUtils converter that turns any value into a File built from the value's toString(),
 * with File as its default type.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.AbstractConverter;
import java.io.File;

public final class FileConverter extends AbstractConverter
{
	public FileConverter()
	{
	}

	@Override
	public Object convertToType(Class type, Object value)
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
