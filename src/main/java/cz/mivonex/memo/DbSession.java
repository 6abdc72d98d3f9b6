package cz.mivonex.memo;

import com.db4o.ObjectContainer;
import com.db4o.ext.ExtObjectContainer;

/**
 * Access to the repository container; after the container is closed, the next access opens it again.
 */
public abstract class DbSession {

    /**
     * Not cached: each call asks Db4oContainers, so a reopened container is picked up.
     */
    public ExtObjectContainer getObjectContainer() {
        return Db4oContainers.getRepository();
    }

    /**
     * This method and the two below return the same repository container.
     */
    public ObjectContainer getQueryContainer() {
        return getObjectContainer();
    }

    public ExtObjectContainer getExtObjectContainer() {
        return getObjectContainer();
    }

    public ExtObjectContainer getConnection() {
        return getObjectContainer();
    }
}
