/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package cz.mivonex.memo;

public final class BlankPlaceholder {}
