/*
 * Pairs a wrapped item with a group key and orders items by that key, then by data text ignoring
 * case.
 */
package cz.mivonex.memo;

public class OrderedItem implements Comparable<OrderedItem>
{
	public ItemGroup sortKey;
	public final ItemWrapper item;
	
	public OrderedItem(ItemWrapper item, ItemGroup sortKey)
	{
		super();
		this.item = item;
		this.sortKey = sortKey;
	}

	public ItemGroup getSortKey() 
	{
		return sortKey;
	}

	public void setSortKey(ItemGroup sortKey) 
	{
		this.sortKey = sortKey;
	}

	public ItemWrapper getItem() 
	{
		return item;
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash comes from the question text and then the answer text, so items with the same
		// texts hash alike whatever their key.
		QuestionAnswerPair pair = item.unwrap().getItemData();
		result = prime * result + pair.getQuestion().getText().hashCode();
		result = prime * result + pair.getAnswer().getText().hashCode();
		return result;
	}
	
	@Override
	public String toString()
	{
		return item.toString();
	}
	
	@Override
	public int compareTo(OrderedItem other) 
	{
		// Equal keys fall through to the text comparison, so "apple" sorts before "Banana".
		int result = sortKey.compareTo(other.sortKey);
		if (result != 0)
			return result;
		return item.getDataText().compareToIgnoreCase(other.item.getDataText());
	}
}
