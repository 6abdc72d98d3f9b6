/*
 * Empty class that declares no fields, constructors or methods.
 */
package cz.mivonex.memo;

public class CacheContext {
}
