package cz.mivonex.memo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ReflectiveConstructor extends AbstractMethodInfo implements Constructible
{
	public Constructor constructor;

	/**
	 * Looked up lazily and cached. A failed lookup leaves the field null, so the lookup is tried
	 * again on the next call.
	 */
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

	/**
	 * Output is modifiers, type and name only; parameters are not listed.
	 */
	@Override
	public String describe(SignatureFormatter formatter)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(formatter.modifiersToString(getModifiers()));
		sb.append(formatter.typeName(getDeclaringType(), getDeclaringTypeName()));
		sb.append(".");
		sb.append(getName());
		return sb.toString();
	}

	public ReflectiveConstructor(String dn)
	{
		super(dn);
	}
	/**
	 * A static member is reported as the class initializer; otherwise it is an instance
	 * constructor.
	 */
	@Override
	public String getName() { return Modifier.isStatic(getModifiers()) ? "<clinit>" : "<init>"; }


	/**
	 * Builds an entry with no parameters and no exceptions, named from the static modifier.
	 */
	public ReflectiveConstructor(int modifiers, Class object)
	{
		super( modifiers,  Modifier.isStatic(modifiers) ? "<clinit>" : "<init>",  object, ReflectionUtils3.EMPTY_CLASS_ARRAY, ReflectionUtils3.EMPTY_STRING_ARRAY, ReflectionUtils3.EMPTY_CLASS_ARRAY);
	}
}
