/*
 * Starts learning an item in the repository when the picker reports it picked; access errors go
 * back to the caller.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

public class ItemSelectionListener implements ItemPicker.ItemPickerListener {

	public final DataRepository itemRegistry;

	public ItemSelectionListener(DataRepository itemRegistry) {
		super();
		this.itemRegistry = itemRegistry;
	}

	@Override
	public void onItemPicked(Item item) throws AccessDeniedException {
		itemRegistry.setItemLearning(item, LearnAction.Start);
	}
	
}
