/*
 * Builds a dynamic proxy that implements ServiceFacade, with a new ProxyFactory as its invocation
 * handler. The base class receives the facade type, ServiceLocator and the listed service
 * interfaces, and it decides how calls are routed. throwNotImplemented answers with
 * UnsupportedOperationException.
 */
package cz.mivonex.memo;

import java.lang.reflect.Proxy;

public class ProxyFactory extends ProxyBase {

    public static final Class<?>[] PROXY_INTERFACES = new Class<?>[]{
            ApplicationSettingsRepository.class,
            DatabaseService.class,
            LessonService.class,
            ItemService.class,
            SecuredPermissionService.class,
            PracticeService.class,
            StatisticsService.class,
            SynchronizationService.class,
            DictionaryService.class,
            NotificationService.class,
            ResourceService.class,
            UserDatabaseLearnService.class
    };

    public ProxyFactory() {

        super(ServiceFacade.class, ServiceLocator.class, PROXY_INTERFACES);
    }

    public static ServiceFacade createProxy() {

        ProxyFactory handler = new ProxyFactory();
        ClassLoader classLoader = ProxyFactory.class.getClassLoader();
        // The proxy itself implements only ServiceFacade; the interface list reaches the handler
        // through its constructor, not the proxy.
        return (ServiceFacade) Proxy.newProxyInstance(classLoader, new Class[]{ServiceFacade.class}, handler);
    }

    @Override
    public void throwNotImplemented() {

        throw new UnsupportedOperationException("Not implemented now!");
    }
}
