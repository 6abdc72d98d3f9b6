package cz.mivonex.memo;

/**
 * A stored entity that has a name to show.
 */
public interface Entity {

    String getName();
}
