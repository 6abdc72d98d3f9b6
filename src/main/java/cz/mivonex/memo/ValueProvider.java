/*
 * Pairs a Spring AOP class filter with a method matcher, and TRUE is the shared
 * AlwaysTrueValueProvider instance.
 */
package cz.mivonex.memo;

import org.springframework.aop.ClassFilter;
import org.springframework.aop.MethodMatcher;

public interface ValueProvider {
    ClassFilter getPrimary();

    MethodMatcher getSecondary();

    static final ValueProvider TRUE = AlwaysTrueValueProvider.INSTANCE;
}
