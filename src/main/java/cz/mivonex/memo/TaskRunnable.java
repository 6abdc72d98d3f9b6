/*
 * Calls TaskHost.runPendingTask on its owner each time it runs.
 */
package cz.mivonex.memo;

public class TaskRunnable implements Runnable {
    public final TaskHost owner;

    public TaskRunnable(TaskHost host) {
        this.owner = host;
    }

    @Override
    public void run() {
        TaskHost.runPendingTask(this.owner);
    }
}
