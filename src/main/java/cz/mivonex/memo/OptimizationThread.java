package cz.mivonex.memo;

public class OptimizationThread
		extends Thread
{
	public final ItemRegistry registry;
	public final ItemRegistry.StoreOption task;

	public OptimizationThread(ItemRegistry registry,
			ItemRegistry.StoreOption task)
	{
		this.registry = registry;
		this.task = task;
	}

	@Override
	public void run()
	{
		Logger2.info(this, "Optimization started: " + task);
		ItemRegistry.optimizeRepository(registry, task);
	}
}
