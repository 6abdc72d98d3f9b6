/*
 * Thread that logs the given startup optimization task, then calls
 * DataRepository.callOptimizeIndexes with the registry and the task; start() runs this on a new
 * thread, while calling run() directly runs it on the caller's thread.
 */
package cz.mivonex.memo;

public class OptimizationThread
		extends Thread
{
	public final DataRepository registry;
	public final DataRepository.StartupOptimization task;

	public OptimizationThread(DataRepository registry,
			DataRepository.StartupOptimization task)
	{
		this.registry = registry;
		this.task = task;
	}

	@Override
	public void run()
	{
		Logger2.info(this, "Optimization started: " + task);
		DataRepository.callOptimizeIndexes(registry, task);
	}
}
