package cz.mivonex.memo;

import java.io.Serializable;

/**
 * Rejects a null advice at construction, so invoke never needs a null check.
 */
public class AdviceInterceptor implements Interceptor, AdviceMarker, Serializable {
    public final ReturnAdvice advice;

    public AdviceInterceptor(ReturnAdvice advice) {
        Assert.notNull(advice, "Advice must not be null");
        this.advice = advice;
    }

    @Override
    public Object invoke(Invocation2 invocation) throws Throwable {
        // The advice runs only if proceed returns normally. If it throws, the advice is skipped
        // and the exception propagates. The return value passes through unchanged.
        Object retVal = invocation.proceed();
        this.advice.afterReturning(retVal, invocation.getMethod(), invocation.getArguments(), invocation.getTarget());
        return retVal;
    }
}
