package cz.mivonex.memo;

/**
 * Database server optimizer; {@link #destroy()} releases the database it works on.
 */
public interface DatabaseOptimizer {

	/**
	 * Call this when the optimizer is no longer needed, so it releases its database.
	 */
	void destroy();
}
