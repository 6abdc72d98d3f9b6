package cz.mivonex.memo;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 方法参数解析接口。
 */
public interface MethodArgsResolver {
    /**
     * 方法参数解析。
     * @param target 代理调用目标
     * @param method 方法
     * @param reservedArgTypes 类型
     * @return 解析后的方法请求参数。
     */
    List<Object> resolveArgs(ProxyTarget target, Method method, Class reservedArgTypes);
}
