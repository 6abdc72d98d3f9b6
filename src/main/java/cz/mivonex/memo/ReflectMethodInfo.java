/*
 * AspectJ code signature that also exposes the return type and the underlying Java Method.
 */
package cz.mivonex.memo;

import org.aspectj.lang.reflect.CodeSignature;
import java.lang.reflect.Method;

public interface ReflectMethodInfo extends CodeSignature
{
	public Class getReturnType();

	public Method getJavaMethod();
}
