/*
 * An empty final class: no fields, no methods, no subclasses.
 */
package cz.mivonex.memo;

public final class EmptyHolder2 {
}
