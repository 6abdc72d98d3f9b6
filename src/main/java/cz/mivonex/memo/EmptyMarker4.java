package cz.mivonex.memo;

/**
 * Empty marker interface.
 */
public interface EmptyMarker4 {

}
