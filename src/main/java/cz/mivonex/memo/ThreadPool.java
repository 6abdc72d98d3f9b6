/*
 * Process-wide singleton around one cached thread pool: tasks run on idle reused threads or on new
 * ones, with no upper limit on the number of threads.
 */
package cz.mivonex.memo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once, and an exception thrown by the task does not reach the caller.
     */
    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
