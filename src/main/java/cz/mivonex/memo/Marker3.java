package cz.mivonex.memo;

/**
 * Marker interface.
 */
public interface Marker3
{
}
