package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

public interface ItemConverter {

	/**
	 * Converts an Item to a QuestionTemplate.
	 */
	public QuestionTemplate convert(Item item);

}
