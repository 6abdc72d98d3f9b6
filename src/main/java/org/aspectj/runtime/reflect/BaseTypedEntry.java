package org.aspectj.runtime.reflect;

import cz.mivonex.memo.MenuHelper;
/**
 * Abstract; both constructors pass their arguments unchanged to SignatureImpl.
 */
public abstract class BaseTypedEntry extends SignatureImpl implements MenuHelper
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
