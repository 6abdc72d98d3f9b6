// Stand-in for db4o (not served by any registry): a SODA constraint.
package com.db4o.query;

public interface Constraint {

   /** All constraints of a query already combine with AND; returns this constraint. */
   Constraint and(Constraint with);
}
