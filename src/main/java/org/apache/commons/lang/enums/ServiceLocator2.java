package org.apache.commons.lang.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static shortcuts to ValuedEnum and Enum lookups by class.
 */
public class ServiceLocator2
{
	public static ValuedEnum instanceAt(final Class service, final int rateIndex)
	{
		// The cast throws ClassCastException if the constant found is not a ValuedEnum.
		return (ValuedEnum) ValuedEnum.getEnum(service, rateIndex);
	}

	public static Enum lookupByName(final Class service, final String tplName)
	{
		return Enum.getEnum(service, tplName);
	}

	public static List listAll(final Class service)
	{
		return Enum.getEnumList(service);
	}

	public static Map mapAll(final Class service)
	{
		return Enum.getEnumMap(service);
	}

	public static Iterator iterateAll(final Class service)
	{
		return Enum.getEnumList(service).iterator();
	}
}
