// Stand-in for db4o (not served by any registry): SODA query node.
package com.db4o.query;

import com.db4o.ObjectSet;

/**
 * A node of a SODA query. All constraints of a query combine with AND.
 */
public interface Query {

   /**
    * A Class constrains to its instances (interfaces and abstract classes too), a value
    * (number, boolean, char, String, UUID, Date, enum) to equal values, any other object to
    * that very object.
    */
   Constraint constrain(Object constraint);

   /** The node for the named field; a field missing on a candidate matches nothing. */
   Query descend(String fieldName);

   /** The objects at this node, reached from candidates that match the whole query. */
   <T> ObjectSet<T> execute();
}
