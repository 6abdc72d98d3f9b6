package cz.mivonex.memo;

/**
 * Copies the repository file out (push) and back in (pull), and tells its state.
 */
public interface RemoteRepository {

	void disconnect();

	void pushRepository(String repositoryFileLocation);

	/**
	 * Push and pull both take the local file location; push reads it, pull writes it.
	 */
	void pullRepository(String repositoryFileLocation);

	RepositoryInfo getRemoteStatus();
}
