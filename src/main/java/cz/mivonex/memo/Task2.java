/*
 * Declares only an empty nested Callback interface, which has no methods.
 */
package cz.mivonex.memo;

public interface Task2 {
    interface Callback {
    }
}
