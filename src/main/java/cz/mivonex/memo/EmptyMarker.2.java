package cz.mivonex.memo;

/**
 * Class with no members, used only as a type.
 */
public class EmptyMarker {

}
