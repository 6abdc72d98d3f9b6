/*
 * Empty interface that declares no methods, so any type may implement it.
 */
package cz.mivonex.memo;

public interface Contract {
}
