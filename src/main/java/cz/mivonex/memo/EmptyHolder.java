/*
 * Declares a final class with no fields or methods.
 */
package cz.mivonex.memo;

public final class EmptyHolder {}
