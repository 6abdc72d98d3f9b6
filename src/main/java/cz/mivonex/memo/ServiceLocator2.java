package cz.mivonex.memo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static shortcuts to ValuedConstant and NamedConstant lookups by class.
 */
public class ServiceLocator2
{
	public static ValuedConstant instanceAt(final Class service, final int rateIndex)
	{
		// The cast throws ClassCastException if the constant found is not a ValuedConstant.
		return (ValuedConstant) ValuedConstant.getByValue(service, rateIndex);
	}

	public static NamedConstant lookupByName(final Class service, final String tplName)
	{
		return NamedConstant.getByName(service, tplName);
	}

	public static List listAll(final Class service)
	{
		return NamedConstant.getList(service);
	}

	public static Map mapAll(final Class service)
	{
		return NamedConstant.getMap(service);
	}

	public static Iterator iterateAll(final Class service)
	{
		return NamedConstant.getList(service).iterator();
	}
}
