/*
 * Declares a single accessor for an item's numeric id.
 */
package cz.mivonex.memo.entity.element;

public interface ItemInterface {
    public long getItemId();
}
