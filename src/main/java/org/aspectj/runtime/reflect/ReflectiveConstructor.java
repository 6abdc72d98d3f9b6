/*
 * Constructor signature for reflective join-point data. getConstructor resolves the Constructor
 * from the declaring type and parameter types on first use and caches it, leaving it null if the
 * lookup throws, so a later call tries again. The name is <clinit> when the modifiers are static
 * and <init> otherwise, both in getName and in the constructor that takes modifiers.
 */
package org.aspectj.runtime.reflect;

import org.aspectj.lang.reflect.ConstructorSignature;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ReflectiveConstructor extends AbstractMethodInfo implements ConstructorSignature
{
	public Constructor constructor;

	@Override
	public Constructor getConstructor()
	{
		if (constructor == null)
		{
			try
			{
				constructor = getDeclaringType().getDeclaredConstructor(getParameterTypes());
			}
			catch (Exception ex)
			{
				// lookup failure leaves the constructor null
			}
		}
		return constructor;
	}

	@Override
	public String createToString(StringMaker formatter)
	{
		// The result is the modifiers, the declaring type name, a dot and the name, with no
		// parameter list.
		StringBuffer sb = new StringBuffer();
		sb.append(formatter.makeModifiersString(getModifiers()));
		sb.append(formatter.makePrimaryTypeName(getDeclaringType(), getDeclaringTypeName()));
		sb.append(".");
		sb.append(getName());
		return sb.toString();
	}

	public ReflectiveConstructor(String dn)
	{
		super(dn);
	}
	@Override
	public String getName() { return Modifier.isStatic(getModifiers()) ? "<clinit>" : "<init>"; }


	public ReflectiveConstructor(int modifiers, Class object)
	{
		super( modifiers,  Modifier.isStatic(modifiers) ? "<clinit>" : "<init>",  object, SignatureImpl.EMPTY_CLASS_ARRAY, SignatureImpl.EMPTY_STRING_ARRAY, SignatureImpl.EMPTY_CLASS_ARRAY);
	}
}
