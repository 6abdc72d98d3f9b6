package cz.mivonex.memo;

/**
 * An item as grouped for the duplicate search: its id, its text and its question/answer data.
 */
public interface ItemWrapper {

	long getId();

	/**
	 * The text that is compared when looking for duplicates.
	 */
	String getDataText();

	ItemWrapper unwrap();

	QuestionAnswerPair getItemData();
}
