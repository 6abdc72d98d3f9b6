/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package cz.mivonex.memo;

public interface TouchHost {
}
