package cz.mivonex.memo;

/**
 * Značkovací rozhraní.
 */
public interface Marker4 {}
