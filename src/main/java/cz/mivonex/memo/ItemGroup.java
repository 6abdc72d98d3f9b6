/*
 * A named group of ordered items. Equality and hashing use both the text and the item list, while
 * ordering uses only the text and ignores case, so compareTo can return 0 for groups that are not
 * equal.
 */
package cz.mivonex.memo;

import java.util.Iterator;
import java.util.List;

public class ItemGroup implements Comparable<ItemGroup> {

	public final String text;
	public final List<OrderedItem> items;
	/**
	 * Set to true in the constructor; only setValid changes it.
	 */
	public boolean valid;

	public ItemGroup(final String value, final List<OrderedItem> items) {
		this.text = value;
		this.items = items;
		this.valid = true;
	}

	public void setValid(final boolean valid) {
		this.valid = valid;
	}

	/**
	 * Besides storing the item, the group sets itself as the item's sort key, which keeps a
	 * back-reference from item to group.
	 */
	public void addItem(final OrderedItem item) {
		items.add(item);
		item.setSortKey(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (ItemGroup.class != obj.getClass()) {
			return false;
		}
		ItemGroup other = (ItemGroup) obj;
		if (items == null) {
			if (other.items != null) {
				return false;
			}
		} else if (!items.equals(other.items)) {
			return false;
		}
		if (text == null) {
			if (other.text != null) {
				return false;
			}
		} else if (!text.equals(other.text)) {
			return false;
		}
		return true;
	}

	public List<OrderedItem> getItems() {
		return items;
	}

	public String getText() {
		return text;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The item list is part of the hash, so adding an item changes hashCode.
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		return result;
	}

	public boolean containsItemId(long id) {
		// A linear scan over each wrapped item's id; an empty list gives false.
		Iterator<OrderedItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getItem().getId() == id) {
				return true;
			}
		}
		return false;
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public String toString() {
		return text;
	}

	@Override
	public int compareTo(ItemGroup other) {
		return this.text.compareToIgnoreCase(other.text);
	}

}
