// Stand-in for db4o (not served by any registry): reflection helpers for walking and querying stored objects.
package com.db4o.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the database treats as a stored object and how it reads fields. Stored objects get ids:
 * instances of the app's classes and the common mutable java.util collections and maps.
 * Everything else (strings, numbers, enums, UUID, Date and other JDK classes, arrays,
 * unmodifiable or immutable collections) is a value kept inside them; containers among these
 * are still walked through to the stored objects they hold.
 */
public final class Graph {

   private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

   /**
    * JDK collections and maps that get ids: mutable ones, read back as the same instance
    * wherever referenced, that a rollback can refill in place.
    */
   private static final Set<String> STORED_JDK_CONTAINERS = new HashSet<>(Arrays.asList(
         "java.util.ArrayList", "java.util.LinkedList", "java.util.Vector", "java.util.Stack",
         "java.util.ArrayDeque", "java.util.PriorityQueue", "java.util.HashSet", "java.util.LinkedHashSet",
         "java.util.TreeSet", "java.util.HashMap", "java.util.LinkedHashMap", "java.util.TreeMap",
         "java.util.Hashtable", "java.util.IdentityHashMap", "java.util.concurrent.ConcurrentHashMap",
         "java.util.concurrent.ConcurrentSkipListMap", "java.util.concurrent.CopyOnWriteArrayList"));

   private Graph() {
   }

   public static boolean isJdk(Class<?> c) {
      String n = c.getName();
      return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("sun.") || n.startsWith("jdk.")
            || n.startsWith("android.") || n.startsWith("dalvik.") || n.startsWith("libcore.");
   }

   /** Collections, maps and arrays: walked through without using up store depth. */
   public static boolean isContainer(Object o) {
      return o instanceof Collection || o instanceof Map || (o != null && o.getClass().isArray());
   }

   /** Whether the object would get an id when stored. */
   public static boolean isStorable(Object o) {
      if (o == null) {
         return false;
      }
      Class<?> c = o.getClass();
      if (o instanceof Collection || o instanceof Map) {
         return !isJdk(c) || STORED_JDK_CONTAINERS.contains(c.getName());
      }
      return !c.isArray() && !(o instanceof Enum) && !isJdk(c);
   }

   /** Values are compared by equality in queries. */
   public static boolean isValue(Object o) {
      return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character
            || o instanceof Enum || o instanceof UUID || o instanceof Date || o instanceof Class
            || (o != null && !isContainer(o) && !isStorable(o));
   }

   /** Stored fields (not static, transient or synthetic) of the class and its superclasses, subclass first. */
   public static Field[] fields(Class<?> type) {
      Field[] result = FIELDS.get(type);
      if (result == null) {
         List<Field> list = new ArrayList<>();
         for (Class<?> c = type; c != null && c != Object.class && !isJdk(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
               int m = f.getModifiers();
               if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                  continue;
               }
               try {
                  f.setAccessible(true);
                  list.add(f);
               } catch (RuntimeException e) {
                  // not accessible: not stored
               }
            }
         }
         result = list.toArray(new Field[0]);
         FIELDS.put(type, result);
      }
      return result;
   }

   /** The stored field of that name (the subclass's one if shadowed), or null. */
   public static Field field(Class<?> type, String name) {
      for (Field f : fields(type)) {
         if (f.getName().equals(name)) {
            return f;
         }
      }
      return null;
   }

   public static Object get(Field f, Object o) {
      try {
         return f.get(o);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   public static void set(Field f, Object o, Object value) {
      try {
         f.set(o, value);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The objects directly referenced: elements, keys and values, or field values. */
   public static List<Object> children(Object o) {
      if (o == null) {
         return Collections.emptyList();
      }
      List<Object> result = new ArrayList<>();
      if (o instanceof Collection) {
         result.addAll((Collection<?>) o);
      } else if (o instanceof Map) {
         for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
            result.add(e.getKey());
            result.add(e.getValue());
         }
      } else if (o instanceof Object[]) {
         result.addAll(Arrays.asList((Object[]) o));
      } else if (isStorable(o)) {
         for (Field f : fields(o.getClass())) {
            if (!f.getType().isPrimitive()) {
               result.add(get(f, o));
            }
         }
      }
      return result;
   }

   /** Equality of query values; integral numbers and chars compare by numeric value. */
   public static boolean valueEquals(Object a, Object b) {
      if (a == b) {
         return true;
      }
      if (a == null || b == null) {
         return false;
      }
      if (isIntegral(a) && isIntegral(b)) {
         return integral(a) == integral(b);
      }
      if (a instanceof Number && b instanceof Number) {
         return ((Number) a).doubleValue() == ((Number) b).doubleValue();
      }
      return a.equals(b);
   }

   private static boolean isIntegral(Object o) {
      return o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte
            || o instanceof Character;
   }

   private static long integral(Object o) {
      return o instanceof Character ? (Character) o : ((Number) o).longValue();
   }
}
