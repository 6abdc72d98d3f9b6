/*
 * Builds, at construction, the list of texts to speak for one item. The constructor loads the item
 * and its question template from the activity's repository and reads the pronunciation language.
 * It then turns each main answer, and with full pronunciation also the other answers and the
 * examples, into texts through SpeechEngine.getPronunciation. The speech engine reads the result
 * through getItemId and getTexts.
 */
package cz.mivonex.memo;


import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech of an item: its main answers and, with full pronunciation on, its other answers and
 * examples, each as the pronunciation's rules give it.
 */
public class ItemSpeechTask implements SpeechEngine.SpeechTask {

	public final long itemId;
	/**
	 * Only toString reads this; the texts are built the same way whatever its value.
	 */
	public final boolean reverse;
	/**
	 * Filled in order: main answers, then other answers, then examples; getTexts returns this list
	 * itself.
	 */
	public final List<String> texts = new ArrayList<String>();

	public ItemSpeechTask(AbstractItemFragment fragment, long itemId) {
		// The fragment must be attached to a BaseActivity, because its activity is cast and then
		// asked for the repository.
		this((BaseActivity) fragment.getActivity(), itemId, fragment.isReversed());
	}

	public ItemSpeechTask(BaseActivity activity, long itemId, boolean reverse) {
		this.itemId = itemId;
		this.reverse = reverse;
		DataRepository repository = activity.getRepository();
		Item item = repository.getItem(itemId);
		QuestionTemplate template = repository.getItemTextData(item);
		String language = AppPreferences.getPronunciation(activity);
		addAll(language, item, template.getMainQuestion().getAnswers(), AnswerSpanData.AnswerType.MainAnswer);
		if (AppPreferences.isFullPronunciation(activity)) {
			// Each optional part is skipped when its source is null, since addAll iterates the
			// list it gets; a template without other questions adds only main answers and
			// examples.
			if (template.getOtherQuestions() != null) {
				addAll(language, item, template.getAllAnswers(), AnswerSpanData.AnswerType.OtherAnswer);
			}
			if (template.getExamples() != null) {
				addAll(language, item, template.getExamples(), AnswerSpanData.AnswerType.Example);
			}
		}
	}

	private void addAll(String language, Item item, List<String> answers, AnswerSpanData.AnswerType type) {
		for (String answer : answers) {
			texts.addAll(SpeechEngine.getPronunciation(language, new AnswerSpanData(item, answer, type)));
		}
	}

	@Override
	public Long getItemId() {
		return itemId;
	}

	@Override
	public List<String> getTexts() {
		return texts;
	}

	@Override
	public String toString() {
		return "ItemSpeechTask [itemId=" + itemId + ", reverse=" + reverse + ", texts=" + texts + "]";
	}
}
