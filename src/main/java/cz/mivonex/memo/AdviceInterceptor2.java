package cz.mivonex.memo;

import java.io.Serializable;

public class AdviceInterceptor2 implements Interceptor, Serializable
{
	public InvocationAdvice advice;

	public AdviceInterceptor2(InvocationAdvice advice)
	{
		Checks.notNull(advice, "Advice must not be null");
		this.advice = advice;
	}
	/**
	 * The advice runs before proceeding. If it throws, the call never reaches its target.
	 */
	@Override
	public Object invoke(Invocation2 invocation) throws Throwable
	{
		advice.before(invocation.getMethod(), invocation.getArguments(), invocation.getTarget());
		return invocation.proceed();
	}
}
