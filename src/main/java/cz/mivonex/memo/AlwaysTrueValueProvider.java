/*
 * A single stateless ValueProvider whose class filter and method matcher are Spring AOP's
 * constants that accept everything.
 */
package cz.mivonex.memo;

import org.springframework.aop.ClassFilter;
import org.springframework.aop.MethodMatcher;

/**
 * Matches every class and every method.
 */
public final class AlwaysTrueValueProvider implements ValueProvider {

    public static final AlwaysTrueValueProvider INSTANCE = new AlwaysTrueValueProvider();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private AlwaysTrueValueProvider() {
    }

    @Override
    public ClassFilter getPrimary() {
        return ClassFilter.TRUE;
    }

    @Override
    public MethodMatcher getSecondary() {
        return MethodMatcher.TRUE;
    }
}
