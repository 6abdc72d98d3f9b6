/*
 * Empty interface with no members, usable only as a type marker.
 */
package cz.mivonex.memo;

public interface Marker5
{
}
