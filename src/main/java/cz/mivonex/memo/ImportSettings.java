package cz.mivonex.memo;

/**
 * Settings of an import, whatever its format.
 */
public interface ImportSettings extends EmptyMarker4 {

}
