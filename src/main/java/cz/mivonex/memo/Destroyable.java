/*
 * A single-method contract for objects that can be told to destroy themselves.
 */
package cz.mivonex.memo;

public interface Destroyable {
    void destroy();
}
