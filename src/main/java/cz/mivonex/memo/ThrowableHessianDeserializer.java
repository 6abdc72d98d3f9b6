/*
 * Rebuilds a throwable from a Hessian map or object whose "value" field holds Java-serialized
 * bytes. Both read paths reserve a reference, consume every field while keeping the bytes, then
 * deserialize those bytes through a stream that checks each class as it resolves. The result is
 * bound to the reserved reference. A ClassNotFoundException is rethrown unchecked, and the streams
 * are closed either way.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractDeserializer;
import com.caucho.hessian.io.AbstractHessianInput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Hessian deserializer of throwables sent as Java serialized bytes in the "value" field
 */
public class ThrowableHessianDeserializer extends AbstractDeserializer {
  /**
   * Resolves only the classes that a serialized throwable holds: throwables, the java.lang and
   * java.util values in them (messages, stack trace elements, lists), the app's own classes, and
   * arrays of these. Any other class is refused before an object of it is made.
   */
  private static class ThrowableInputStream extends ObjectInputStream {
    ThrowableInputStream(InputStream in) throws IOException {
      super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
      Class<?> cl = super.resolveClass(desc);
      Class<?> type = cl;
      // Checks the element type of an array, so String[][] is judged as String.
      while (type.isArray()) {
        type = type.getComponentType();
      }
      String name = type.getName();
      // "java.lang.String" gives "java.lang"; a name with no dot gives lastIndexOf -1, clamped to
      // 0, so the package is empty.
      String packageName = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
      if (type.isPrimitive() || Throwable.class.isAssignableFrom(type) || packageName.equals("java.lang")
          || packageName.equals("java.util") || name.startsWith("cz.mivonex.memo.")) {
        return cl;
      }
      throw new InvalidClassException(name, "not a part of a throwable");
    }
  }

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
    // The slot is reserved before any field is read, so references read inside the map keep their
    // numbering; it is filled once the throwable exists.
    int ref = in.addRef(null);

    while (! in.isEnd()) {
      String key = in.readString();

      if (key.equals("value")) {
        bytes = in.readBytes();
      } else {
        // Values of other keys are read as strings and dropped.
        in.readString();
      }
    }

    in.readMapEnd();

    ByteArrayInputStream bos = new ByteArrayInputStream(bytes);
    ObjectInputStream os = new ThrowableInputStream(bos);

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

  @Override
  public Object readObject(AbstractHessianInput in, Object[] fields)
    throws IOException
  {
    Object e = null;

    byte[] bytes = null;
    int ref = in.addRef(null);

    // Field values arrive in the order of this field list, so each one must be consumed even when
    // it is not kept.
    for (Object key : fields) {

      if (key instanceof String) {

        if (((String) key).equals("value")) {
          bytes = in.readBytes();
        } else {
          in.readObject();
        }
      }
    }

    ByteArrayInputStream bos = new ByteArrayInputStream(bytes);
    ObjectInputStream os = new ThrowableInputStream(bos);

    try{
      e = os.readObject();
      // Binds the throwable to the reserved slot, so later back-references resolve to it.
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
