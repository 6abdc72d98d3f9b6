package cz.mivonex.memo;

/**
 * Declares no fields or methods; only the implicit constructor exists.
 */
public class Placeholder {}
