/*
 * Static lookups over commons-lang Enum classes: a ValueEnum by its int code, a constant by name,
 * and the full list, name map or list iterator, each delegating to Enum's static methods.
 */
package org.apache.commons.lang.enums;

import cz.mivonex.memo.ValueEnum;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceRegistry
{
	
	public static ValueEnum get(Class class_, int code)
	{
		return (ValueEnum)ValueEnum.findByValue(class_, code);
	}
	public static Enum getByName(Class class_, String externalName)
	{
		return Enum.getEnum(class_, externalName);
	}
	
	public static List getAll(Class class_)
	{
		return Enum.getEnumList(class_);
	}
	
	public static Map getMap(Class class_)
	{
		return Enum.getEnumMap(class_);
	}
	
	public static Iterator iterate(Class class_)
	{
		return Enum.getEnumList(class_).iterator();
	}
}
