// Stand-in for db4o (not served by any registry): base of a type handler storing values as byte arrays.
package com.db4o.internal.handlers;

/**
 * Kept for the app's UuidTypeHandler; this stand-in stores values with Kryo and never calls it.
 */
public abstract class ByteArrayRepresentableTypeHandler<T> {

   public abstract int compare(T one, T two);

   public abstract byte[] toByteArray(T value);

   public abstract T fromByteArray(byte[] bytes);
}
