/*
 * Element node for an Item that also carries the item's text data. It writes and reads that data
 * itself during Java serialization and uses it in its string form.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ItemWithText extends ElementNode2 {

	public static final long serialVersionUID = 1L;
	public ItemData textData;

	public ItemWithText(Item item) {
		super(item);
		this.textData = item.getData();
	}
	

	/**
	 * Custom serialization writes only textData, and readObject must read it back in the same
	 * order.
	 */
	private void writeObject(ObjectOutputStream o)
	throws IOException {
		o.writeObject(textData);
	}

	private void readObject(ObjectInputStream o)
	throws IOException, ClassNotFoundException {
		textData = (ItemData)o.readObject();
	}

	public ItemData getTextData() {
		return textData;
	}

	@Override
	public String toString() {
		// Shows the uuid and the main text; textData must not be null or this throws.
		return String.format("%s: %s", getUuid(), textData.getMainText());
	}


	@Override
	public Class<?> getElementClass() {
		return Item.class;
	}
}
