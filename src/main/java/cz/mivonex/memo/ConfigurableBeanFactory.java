package cz.mivonex.memo;

/**
 * A bean factory that can be closed, releasing the resources its beans hold.
 */
public interface ConfigurableBeanFactory extends BeanFactory {

    /**
     * Frees the resources held by the beans this factory created.
     */
    void close();
}
