/*
 * Adapts a MethodBeforeAdvice into a MethodInterceptor. invoke passes the invoked method, its
 * arguments and its target to the advice, then proceeds with the invocation and returns its
 * result. A null advice is rejected at construction.
 */
package cz.mivonex.memo;

import org.springframework.util.Assert;
import org.springframework.aop.MethodBeforeAdvice;
import org.aopalliance.intercept.MethodInvocation;
import org.aopalliance.intercept.MethodInterceptor;
import java.io.Serializable;

public class AdviceInterceptor2 implements MethodInterceptor, Serializable
{
	public MethodBeforeAdvice advice;

	public AdviceInterceptor2(MethodBeforeAdvice advice)
	{
		Assert.notNull(advice, "Advice must not be null");
		this.advice = advice;
	}
	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable
	{
		advice.before(invocation.getMethod(), invocation.getArguments(), invocation.getThis());
		return invocation.proceed();
	}
}
