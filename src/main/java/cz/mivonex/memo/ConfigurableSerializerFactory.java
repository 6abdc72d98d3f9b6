/*
 * Hessian serializer factory that takes extra factories as a list through a setter.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.SerializerFactory;

import java.util.List;

public class ConfigurableSerializerFactory extends SerializerFactory {

    /**
     * Each factory is passed to addFactory in list order, and a null list throws
     * NullPointerException.
     */
    public void setSerializerFactories(List<AbstractSerializerFactory> factories) {
        for (AbstractSerializerFactory factory : factories) {
            addFactory(factory);
        }
    }

}
