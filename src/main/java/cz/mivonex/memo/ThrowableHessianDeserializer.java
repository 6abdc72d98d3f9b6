package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractDeserializer;
import com.caucho.hessian.io.AbstractHessianInput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Hessian deserializer of throwables sent as Java serialized bytes in the "value" field
 */
public class ThrowableHessianDeserializer extends AbstractDeserializer {
  @Override
  public Class<?> getType() {
    return Throwable.class;
  }

  @Override
  public Object readMap(AbstractHessianInput in)
    throws IOException
  {
    Object e = null;
    byte[] bytes = null;
    // A reference slot is reserved before the fields are read so that back-references keep their
    // numbering. setRef fills it once the object exists.
    int ref = in.addRef(null);

    while (! in.isEnd()) {
      String key = in.readString();

      if (key.equals("value")) {
        bytes = in.readBytes();
      } else {
        // Values under keys other than "value" are consumed as strings and discarded.
        in.readString();
      }
    }

    // The map end marker must be consumed so the stream stays aligned for the next value.
    in.readMapEnd();

    ByteArrayInputStream bos = new ByteArrayInputStream(bytes);
    ObjectInputStream os = new ObjectInputStream(bos);

    try{
      e = os.readObject();
      in.setRef(ref, e);
    }
    catch (ClassNotFoundException ex){
      // Wrapped because this method may only throw IOException.
      throw new RuntimeException(ex);
    }
    finally{
      os.close();
      bos.close();
    }
    return e;
  }

  @Override
  public Object readObject(AbstractHessianInput in, Object[] fields)
    throws IOException
  {
    Object e = null;

    byte[] bytes = null;
    int ref = in.addRef(null);

    for (Object key : fields) {

      if (key instanceof String) {

        if (((String) key).equals("value")) {
          bytes = in.readBytes();
        } else {
          // Other fields are read and discarded to keep the stream position in step.
          in.readObject();
        }
      }
    }

    ByteArrayInputStream bos = new ByteArrayInputStream(bytes);
    ObjectInputStream os = new ObjectInputStream(bos);

    try{
      e = os.readObject();
      in.setRef(ref, e);
    }
    catch (ClassNotFoundException ex){
      throw new RuntimeException(ex);
    }
    finally{
      os.close();
      bos.close();
    }
    return e;
  }
}
