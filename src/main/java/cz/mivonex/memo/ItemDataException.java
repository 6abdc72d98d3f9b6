/*
 * Exception tied to one ItemData; getMessage puts that item's string form before the message, so
 * message "bad" for item X reads "X: bad".
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ItemData;

public class ItemDataException extends MemoException2 {

    public static final long serialVersionUID = 1L;
    public final ItemData itemData;

    public ItemDataException(ItemData itemData, String message) {

        super(message);
        this.itemData = itemData;
    }

    @Override
    public String getMessage() {

        return itemData + ": " + super.getMessage();
    }

}
