/*
 * Empty marker interface; it declares no methods of its own.
 */
package cz.mivonex.memo;

public interface ProcessContext {
}
