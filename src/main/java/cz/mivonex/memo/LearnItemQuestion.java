/*
 * Pairs a LearnItem with a flag saying whether it is asked in the reverse direction, and exposes
 * the wrapped Item directly. toString appends " [REVERSE]" only for reversed questions.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;

public class LearnItemQuestion {

	public boolean reverseQuestion;

	public LearnItem learnItem;

	public LearnItemQuestion(LearnItem learnItem, boolean reverseQuestion) {
		super();
		this.learnItem = learnItem;
		this.reverseQuestion = reverseQuestion;
	}

	public boolean isReverseQuestion() {
		return reverseQuestion;
	}

	public LearnItem getLearnItem() {
		return learnItem;
	}

	public Item getItem() {
		return learnItem.getItem();
	}

	@Override
	public String toString() {
		return String.format("%s%s", learnItem, reverseQuestion ? " [REVERSE]" : "");
	}

}
