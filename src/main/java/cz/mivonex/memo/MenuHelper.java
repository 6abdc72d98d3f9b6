package cz.mivonex.memo;

/**
 * Subtype of ViewBase that declares no members of its own.
 */
public interface MenuHelper extends ViewBase {
}
