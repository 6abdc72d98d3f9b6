/*
 * Supplies Hessian serializers and deserializers for four kinds of class, tested in a fixed order:
 * UUID exactly, then any Throwable, Collection or Map subtype. Any other class gets null, meaning
 * this factory offers nothing for it.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.CollectionDeserializer;
import com.caucho.hessian.io.CollectionSerializer;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.MapDeserializer;
import com.caucho.hessian.io.MapSerializer;
import com.caucho.hessian.io.Serializer;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

public class HessianSerializerFactory extends AbstractSerializerFactory {

    @Override
    public Deserializer getDeserializer(Class cl) {
	// UUID is matched by identity, not by assignability. On the write side it goes through
	// HessianStringSerializer, which pairs it with the UuidDeserializer used on the read side.
	if (cl == UUID.class) {
	    return new UuidDeserializer();
	}
	else if (Throwable.class.isAssignableFrom(cl)) {
	    return new ThrowableHessianDeserializer();
	}
	else if (Collection.class.isAssignableFrom(cl)) {
	    return new CollectionDeserializer(cl);
	}
	else if (Map.class.isAssignableFrom(cl)) {
	    return new MapDeserializer(cl);
	}
	else {
	    return null;
	}
    }

    @Override
    public Serializer getSerializer(Class cl) {
	if (cl == UUID.class) {
	    return new HessianStringSerializer();
	}
	else if (Throwable.class.isAssignableFrom(cl)) {
	    return new ThrowableSerializer();
	}
	else if (Collection.class.isAssignableFrom(cl)) {
	    return new CollectionSerializer();
	}
	else if (Map.class.isAssignableFrom(cl)) {
	    return new MapSerializer();
	}
	else {
	    return null;
	}
    }

}
