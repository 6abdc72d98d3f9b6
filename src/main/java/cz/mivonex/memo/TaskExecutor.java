/*
 * Adapts ThreadPool to the Executor interface for callers that expect a standard Executor.
 */
package cz.mivonex.memo;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public TaskExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        // Looks up the instance on every call and hands the command to its executeTask.
        ThreadPool.getInstance().executeTask(command);
    }
}
