/*
 * Contract for an intercepted call: it can proceed and exposes its target and reflected member.
 */
package cz.mivonex.memo;

import java.lang.reflect.AccessibleObject;

public interface Invocation {

	Object proceed() throws Throwable;

	Object getTarget();

	AccessibleObject getMember();

	void setInvocation(FunctionBase invocation);

}
