package cz.mivonex.memo;

/**
 * Symbol standing for a single character of a template.
 */
public class CharSymbol implements ExtendedEventHandler {
}
