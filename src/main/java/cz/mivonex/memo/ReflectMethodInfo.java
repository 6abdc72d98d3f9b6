package cz.mivonex.memo;

import java.lang.reflect.Method;

/**
 * Method metadata that also exposes its return type and the reflected Method.
 */
public interface ReflectMethodInfo extends ExecutableInfo
{
	public Class getReturnType();

	public Method getJavaMethod();
}
