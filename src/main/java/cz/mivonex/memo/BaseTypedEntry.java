package cz.mivonex.memo;

/**
 * Abstract; both constructors pass their arguments unchanged to ReflectionUtils3.
 */
public abstract class BaseTypedEntry extends ReflectionUtils3 implements MenuHelper
{
	public BaseTypedEntry(final int itemNative, final String property, final Class type)
	{
		super(itemNative, property, type);
	}

	public BaseTypedEntry(final String property)
	{
		super(property);
	}
}
