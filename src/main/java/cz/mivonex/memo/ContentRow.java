package cz.mivonex.memo;

/**
 * A row of the content preview read from content.csv.
 */
public interface ContentRow {
}
