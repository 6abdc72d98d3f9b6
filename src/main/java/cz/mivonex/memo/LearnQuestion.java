/*
 * Mutable holder for one question in a learning session: the item id, a weight and whether it is
 * asked in reverse.
 */
package cz.mivonex.memo;

public class LearnQuestion {

	public static final float DEFAULT_WEIGHT = 1;
	public long itemId;
	public float weight;
	public boolean reverseQuestion;

	/**
	 * Defaults to weight 1 and a forward question.
	 */
	public LearnQuestion(final long itemId) {
		this(itemId, DEFAULT_WEIGHT, false);
	}

	public LearnQuestion(final long itemId, final float weight, final boolean reverseQuestion) {
		this.itemId = itemId;
		this.weight = weight;
		this.reverseQuestion = reverseQuestion;
	}

	public boolean isReverseQuestion() {
		return reverseQuestion;
	}

	public long getItemId() {
		return itemId;
	}

	public float getWeight() {
		return weight;
	}

	@Override
	public String toString() {
		return String.format("LearnQuestionDTO [itemId=%s, weight=%s, reverseQuestion=%s]", itemId, weight,
				reverseQuestion);
	}
}
