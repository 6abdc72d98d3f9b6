package cz.mivonex.memo;

import java.lang.reflect.Method;

/**
 * Accepts every method except those for which Method.isBridge() is true.
 */
public final class NonBridgeMethodFilter implements MethodFilters.MethodFilter {

    @Override
    public boolean accept(Method method) {
        return !method.isBridge();
    }

}
