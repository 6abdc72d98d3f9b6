package cz.mivonex.memo;

/**
 * Gives the beans of a container by type or by name.
 */
public interface BeanFactory {

    <T> T getBean(Class<T> requiredType);

    /**
     * Returns the bean as Object; the caller casts it to the type it expects.
     */
    Object getBeanByName(String name);
}
