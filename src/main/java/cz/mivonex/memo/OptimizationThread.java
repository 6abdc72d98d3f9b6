package cz.mivonex.memo;

public class OptimizationThread
		extends Thread
{
	public final DataRepository registry;
	public final DataRepository.StoreOption task;

	public OptimizationThread(DataRepository registry,
			DataRepository.StoreOption task)
	{
		this.registry = registry;
		this.task = task;
	}

	@Override
	public void run()
	{
		Logger2.info(this, "Optimization started: " + task);
		DataRepository.optimizeRepository(registry, task);
	}
}
