/*
 * A callback for Spring's ReflectionUtils method walk that gathers methods into a caller-supplied
 * list, keeping one entry per name and parameter-type signature. A later match replaces the stored
 * entry only when its return type is strictly narrower. Otherwise the new method is dropped.
 */
package cz.mivonex.memo;

import org.springframework.util.ReflectionUtils;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MethodCollector implements ReflectionUtils.MethodCallback {
    public final List collectedMethods;

    public MethodCollector(List list) {
        this.collectedMethods = list;
    }

    @Override
    public void doWith(Method method) {
        Method toRemove = null;
        boolean methodAlreadyDiscovered = false;
        for(Iterator iterator = this.collectedMethods.iterator(); iterator.hasNext();) {
            Method discoveredMethod = (Method)iterator.next();
            // Only the first matching entry is considered, because the loop breaks right after it.
            if (method.getName().equals(discoveredMethod.getName()) && Arrays.equals(method.getParameterTypes(), discoveredMethod.getParameterTypes())) {
                // a narrower return type replaces the already collected method
                if (discoveredMethod.getReturnType() != method.getReturnType() && discoveredMethod.getReturnType().isAssignableFrom(method.getReturnType())) {
                    toRemove = discoveredMethod;
                } else {
                    methodAlreadyDiscovered = true;
                }
                break;
            }
        }
        // Removal waits until after iteration so the list is not changed while being iterated. If
        // the narrower method is CGLIB-renamed, the old entry is removed and nothing takes its
        // place.
        if (toRemove != null) {
            this.collectedMethods.remove(toRemove);
        }

        if (!methodAlreadyDiscovered && !ReflectionUtils.isCglibRenamedMethod(method)) {
            this.collectedMethods.add(method);
        }
    }
}
