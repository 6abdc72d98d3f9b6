package cz.mivonex.memo;

import com.db4o.ObjectContainer;

import org.springframework.beans.factory.FactoryBean;

/**
 * Makes the "objectContainer" bean: the repository container of {@link Db4oContainers}, opened on
 * the file of the repository.file setting, so the beans and the data access classes share one
 * open container.
 */
public class ObjectContainerFactoryBean implements FactoryBean<ObjectContainer> {

    @Override
    public ObjectContainer getObject() {
        // Hands out the container held by Db4oContainers rather than opening one, so every user
        // gets the same instance.
        return Db4oContainers.getRepository();
    }

    @Override
    public Class<?> getObjectType() {
        return ObjectContainer.class;
    }
}
