package cz.mivonex.memo;

import java.util.Arrays;
import java.util.List;

/**
 * Thrown when a cycle is detected among the given components.
 */
public class DependencyCycleException extends AppRuntimeException {

    /**
     * Holds the list as passed, without copying it.
     */
    public final List<Component<?>> cycle;

    public DependencyCycleException(List<Component<?>> cycle) {
        // The message lists the cycle's components in list order.
        super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
        this.cycle = cycle;
    }

    public List<Component<?>> getCycle() {
        return cycle;
    }

}
