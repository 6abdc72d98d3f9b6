/*
 * Hessian serializer that writes a Throwable as an object whose single field, "value", holds the
 * throwable's Java-serialized bytes. Null and already-written objects are handled first. After
 * that, the reference number returned by writeObjectBegin decides whether the output needs a map
 * end, a new class definition, or just the field value.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ThrowableSerializer extends AbstractSerializer {
    /**
     * Writes the throwable as Java-serialized bytes in a "value" field.
     */
    @Override
    public void writeObject(Object object, AbstractHessianOutput out)
            throws IOException {
        if (object == null)
            out.writeNull();
        else {
            Class<?> cl = object.getClass();

            // An object that was already written is emitted as a back-reference, so nothing else
            // follows.
            if (out.addRef(object))
                return;

            int ref = out.writeObjectBegin(cl.getName());

            Throwable throwable = (Throwable) object;

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            try {
                objectOutputStream.writeObject(throwable);
                // A result below -1 means the object was opened as a map, so the field name and
                // bytes must be closed with writeMapEnd.
                if (ref < -1) {
                    out.writeString("value");
                    out.writeBytes(byteArrayOutputStream.toByteArray());
                    out.writeMapEnd();
                } else {
                    // Exactly -1 means the class definition is new: its field count and field name
                    // are written, then the instance is begun before the value.
                    if (ref == -1) {
                        out.writeInt(1);
                        out.writeString("value");
                        out.writeObjectBegin(cl.getName());
                    }

                    out.writeBytes(byteArrayOutputStream.toByteArray());
                }
            } finally {
                // The streams are closed even when serialization throws, for example on a
                // throwable that holds a field which cannot be serialized.
                objectOutputStream.close();
                byteArrayOutputStream.close();
            }
        }
    }
}
