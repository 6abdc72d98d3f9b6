/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package cz.mivonex.memo;

public interface ListEntry {
}
