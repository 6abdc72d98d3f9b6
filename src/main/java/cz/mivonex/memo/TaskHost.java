/*
 * Abstract host whose static helper forwards to the given instance's runPendingTask.
 */
package cz.mivonex.memo;

public abstract class TaskHost {

    public abstract void runPendingTask();

    public static void runPendingTask(TaskHost host) {
        host.runPendingTask();
    }
}
