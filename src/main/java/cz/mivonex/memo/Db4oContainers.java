package cz.mivonex.memo;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.ext.ExtObjectContainer;

/**
 * Opens db4o containers and keeps the one repository container of the application, which is
 * (re)opened on the file named by the system property {@link #REPOSITORY_FILE_PROPERTY}.
 */
public final class Db4oContainers {

    public static final String REPOSITORY_FILE_PROPERTY = "repository.file";

    private static ExtObjectContainer repository;

    private Db4oContainers() {
    }

    /**
     * Each call opens a new container, which the caller must close.
     */
    public static ObjectContainer open(String path, EmbeddedConfiguration configuration) {
        return Db4oEmbedded.openFile(configuration, path);
    }

    /**
     * The repository container; a closed one is opened again on the current repository file.
     */
    public static synchronized ExtObjectContainer getRepository() {
        // The path is read on every reopen, so changing the property after closeRepository
        // switches the file.
        if (repository == null || repository.isClosed()) {
            String path = System.getProperty(REPOSITORY_FILE_PROPERTY);
            if (path == null) {
                // Fails rather than opening a file at an unknown place.
                throw new IllegalStateException("Repository file is not set");
            }
            // Opened with the optimizer's default configuration.
            repository = open(path, Db4oDatabaseOptimizer.createDefaultConfiguration()).ext();
        }
        return repository;
    }

    /**
     * Closes the repository container, committing what was stored.
     */
    public static synchronized void closeRepository() {
        if (repository != null && !repository.isClosed()) {
            repository.close();
        }
        // Cleared even when already closed, so the next getRepository opens a fresh container.
        repository = null;
    }
}
