/*
 * Empty marker interface with no declared members.
 */
package cz.mivonex.memo;

public interface ProxyTarget {
}
