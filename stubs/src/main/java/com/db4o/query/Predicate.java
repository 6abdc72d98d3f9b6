// Stand-in for db4o (not served by any registry): native query predicate.
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclass it with a concrete type argument; that type is the extent the query runs over.
 */
public abstract class Predicate<T> implements Serializable {

   private static final long serialVersionUID = 1L;

   public abstract boolean match(T candidate);

   /** The extent class: the type argument given to Predicate by a subclass, else Object. */
   @SuppressWarnings("unchecked")
   public Class<? extends T> extentType() {
      Class<?> c = getClass();
      while (c != null && c != Predicate.class) {
         Type t = c.getGenericSuperclass();
         if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            if (p.getRawType() == Predicate.class) {
               Type arg = p.getActualTypeArguments()[0];
               if (arg instanceof Class) {
                  return (Class<? extends T>) arg;
               }
               if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                  return (Class<? extends T>) ((ParameterizedType) arg).getRawType();
               }
               break;
            }
         }
         c = c.getSuperclass();
      }
      return (Class<? extends T>) Object.class;
   }
}
