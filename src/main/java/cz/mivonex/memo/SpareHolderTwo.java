/*
 * Empty class declaring no fields, constructors or methods of its own.
 */
package cz.mivonex.memo;

public class SpareHolderTwo {
}
