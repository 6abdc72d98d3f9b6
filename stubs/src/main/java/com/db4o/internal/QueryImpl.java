// Stand-in for db4o (not served by any registry): SODA queries evaluated over the objects in memory.
package com.db4o.internal;

import com.db4o.ObjectSet;
import com.db4o.query.Constraint;
import com.db4o.query.Query;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A query node: the root is the candidate objects, a descendant the values of a field. A node
 * matches an object when all its constraints do and every child node matches one of the
 * object's values for that field (any element if the field holds a collection or an array).
 */
public class QueryImpl implements Query {

   private final LocalObjectContainer container;
   private final QueryImpl parent;
   private final String fieldName;
   private final List<QueryImpl> children = new ArrayList<>();
   private final List<ConstraintImpl> constraints = new ArrayList<>();

   QueryImpl(LocalObjectContainer container, QueryImpl parent, String fieldName) {
      this.container = container;
      this.parent = parent;
      this.fieldName = fieldName;
   }

   @Override
   public Constraint constrain(Object constraint) {
      ConstraintImpl c = new ConstraintImpl(constraint);
      constraints.add(c);
      return c;
   }

   @Override
   public Query descend(String name) {
      QueryImpl child = new QueryImpl(container, this, name);
      children.add(child);
      return child;
   }

   @Override
   public <T> ObjectSet<T> execute() {
      synchronized (container) {
         List<QueryImpl> path = new ArrayList<>();
         for (QueryImpl q = this; q != null; q = q.parent) {
            path.add(0, q);
         }
         QueryImpl root = path.get(0);
         List<Object> current = new ArrayList<>();
         for (Object candidate : container.candidates()) {
            if (root.matches(candidate)) {
               current.add(candidate);
            }
         }
         for (QueryImpl node : path.subList(1, path.size())) {
            IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
               Collection<?> values = values(o, node.fieldName);
               if (values != null) {
                  for (Object v : values) {
                     if (v != null && node.matches(v) && seen.put(v, Boolean.TRUE) == null) {
                        next.add(v);
                     }
                  }
               }
            }
            current = next;
         }
         @SuppressWarnings("unchecked")
         List<T> result = (List<T>) current;
         return new ObjectSetImpl<>(result);
      }
   }

   private boolean matches(Object o) {
      for (ConstraintImpl c : constraints) {
         if (!c.matches(o)) {
            return false;
         }
      }
      for (QueryImpl child : children) {
         if (!child.matchesFieldOf(o)) {
            return false;
         }
      }
      return true;
   }

   private boolean matchesFieldOf(Object o) {
      Collection<?> values = values(o, fieldName);
      if (values == null) {
         return false;
      }
      if (values.isEmpty()) {
         return constraints.isEmpty() && children.isEmpty();
      }
      for (Object v : values) {
         if (matches(v)) {
            return true;
         }
      }
      return false;
   }

   /** The values of the field (elements if it holds a collection or array), or null if there is no such field. */
   private static Collection<?> values(Object o, String name) {
      if (o == null || !Graph.isStorable(o) || o instanceof Collection || o instanceof java.util.Map) {
         return null;
      }
      Field f = Graph.field(o.getClass(), name);
      if (f == null) {
         return null;
      }
      Object v = Graph.get(f, o);
      if (v instanceof Collection) {
         return new ArrayList<>((Collection<?>) v);
      }
      if (v instanceof Object[]) {
         return Arrays.asList((Object[]) v);
      }
      return Collections.singletonList(v);
   }

   @Override
   public String toString() {
      return parent == null ? "Query" + constraints : parent + "." + fieldName + constraints;
   }

   /** Class (instanceof), value (equality), null, or any other object (identity). */
   private static final class ConstraintImpl implements Constraint {

      private final Object value;

      ConstraintImpl(Object value) {
         this.value = value;
      }

      boolean matches(Object o) {
         if (value instanceof Class) {
            return ((Class<?>) value).isInstance(o);
         }
         if (value == null || Graph.isValue(value)) {
            return Graph.valueEquals(value, o);
         }
         return value == o;
      }

      @Override
      public Constraint and(Constraint with) {
         // The argument is ignored and this constraint is returned, whereas db4o returns a
         // constraint that requires both.
         return this;
      }

      @Override
      public String toString() {
         return value instanceof Class ? ((Class<?>) value).getSimpleName() : String.valueOf(value);
      }
   }
}
