package cz.mivonex.memo;

import java.io.File;

/**
 * A repository on one database file, served through a bean container.
 */
public abstract class RepositoryBase<F> {

	/**
	 * The database file, made ready for use (created if it is missing).
	 */
	public abstract File getRepositoryFile();

	public abstract F getServiceFacade();

	/**
	 * Readies the repository file and then starts the bean container, whose data access works on that file.
	 */
	public void init() {
		// Called only for the effect of readying the file; the result is dropped. It must run
		// before the container starts.
		getRepositoryFile();
		ServiceLocator.getContext();
	}
}
