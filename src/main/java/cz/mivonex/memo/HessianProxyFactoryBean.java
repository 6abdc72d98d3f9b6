/*
 * Spring FactoryBean that builds one client proxy: getObject resolves the interface from its class
 * name, builds the service URL, and asks the proxy factory to create the proxy with that
 * interface's class loader. The properties must be set through the setters before getObject is
 * called.
 */
package cz.mivonex.memo;

import org.springframework.beans.factory.FactoryBean;

/**
 * Makes the client proxy of one server service: the interface named by serviceInterface, called at
 * the server URL (the server.url setting) plus servicePath through the cookie-keeping proxyFactory.
 */
public class HessianProxyFactoryBean implements FactoryBean<Object> {

    public String serverUrl;

    public String servicePath;

    public String serviceInterface;

    public CookieAwareHessianFactory proxyFactory;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public void setServiceInterface(String serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public void setProxyFactory(CookieAwareHessianFactory proxyFactory) {
        this.proxyFactory = proxyFactory;
    }

    public String getServiceUrl() {
        // A missing server URL fails here with the server.url name. The service path is appended
        // to the server URL as it is, with no separator added.
        Preconditions.checkNotNullWithMessage(serverUrl, "server.url");
        return servicePath != null ? serverUrl + servicePath : serverUrl;
    }

    @Override
    public Object getObject() throws Exception {
        // With no injected factory, a new CookieAwareHessianFactory is made on every call.
        CookieAwareHessianFactory factory = proxyFactory != null ? proxyFactory : new CookieAwareHessianFactory();
        return factory.create(getObjectType(), getServiceUrl(), getObjectType().getClassLoader());
    }

    @Override
    public Class<?> getObjectType() {
        try {
            return Class.forName(serviceInterface);
        } catch (ClassNotFoundException e) {
            // An unknown class name comes out as IllegalStateException, with the
            // ClassNotFoundException as its cause.
            throw new IllegalStateException("Unknown service interface: " + serviceInterface, e);
        }
    }

    @Override
    public boolean isSingleton() {
        return true;
    }
}
