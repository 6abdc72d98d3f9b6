/*
 * Wraps an after-returning advice as a method interceptor. The intercepted call runs first, then
 * the advice receives its return value, method, arguments and target. The original return value is
 * passed back unchanged.
 */
package cz.mivonex.memo;

import org.springframework.util.Assert;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.AfterAdvice;
import org.aopalliance.intercept.MethodInvocation;
import org.aopalliance.intercept.MethodInterceptor;
import java.io.Serializable;

public class AdviceInterceptor implements MethodInterceptor, AfterAdvice, Serializable {
    public final AfterReturningAdvice advice;

    public AdviceInterceptor(AfterReturningAdvice advice) {
        // Spring's Assert.notNull throws IllegalArgumentException here, so an interceptor never
        // holds a null advice.
        Assert.notNull(advice, "Advice must not be null");
        this.advice = advice;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        // If proceed throws, the exception propagates before the next line, so the advice runs
        // only on a normal return.
        Object retVal = invocation.proceed();
        this.advice.afterReturning(retVal, invocation.getMethod(), invocation.getArguments(), invocation.getThis());
        return retVal;
    }
}
