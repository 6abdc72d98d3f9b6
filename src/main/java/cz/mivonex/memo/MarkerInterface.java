/*
 * Interface with no methods; implementing it only adds the type.
 */
package cz.mivonex.memo;

public interface MarkerInterface {
}
