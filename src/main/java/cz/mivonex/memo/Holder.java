/*
 * Final class with no members or behavior, and it cannot be subclassed.
 */
package cz.mivonex.memo;

public final class Holder {
}
