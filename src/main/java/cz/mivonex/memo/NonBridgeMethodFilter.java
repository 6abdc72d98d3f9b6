package cz.mivonex.memo;

import org.springframework.util.ReflectionUtils;
import java.lang.reflect.Method;

/**
 * Spring reflection filter that accepts every method except bridge methods, which duplicate
 * generic overrides.
 */
public final class NonBridgeMethodFilter implements ReflectionUtils.MethodFilter {

    @Override
    public boolean matches(Method method) {
        return !method.isBridge();
    }

}
