/*
 * Holds an item as listed for a user: the titled element data passed to the superclass, the user's
 * learn item and whether history exists, all fixed at construction. The question template and the
 * lesson are set later through their setters.
 */
package cz.mivonex.memo;

import java.util.Date;
import java.util.UUID;

/**
 * Record of an item: its title and template, the learn state of the user and, in a lesson, the lesson.
 */
public class ItemRecord extends TitledElement {

	public static final long serialVersionUID = 1L;

	public final LearnItemDto learnItem;

	public final boolean history;

	/**
	 * The constructor does not set this; it stays null until setQuestionTemplate is called.
	 */
	public QuestionTemplate questionTemplate;

	public Lesson2 lesson;

	public ItemRecord(long id, UUID uuid, Date created, Date loaded, String title, Boolean valid, Boolean visible, Date changed,
			LearnItemDto learnItem, boolean history) {
		super(id, uuid, created, loaded, title, valid, visible, changed);
		this.learnItem = learnItem;
		this.history = history;
	}

	/**
	 * The text is the title kept by the titled element.
	 */
	public String getText() {
		return getTitle();
	}

	public LearnItemDto getLearnItem() {
		return learnItem;
	}

	public ItemStatus getStatus() {
		// Null when the record was built without a learn item, so callers must allow a null
		// status.
		return learnItem != null ? learnItem.getStatus() : null;
	}

	public boolean hasHistory() {
		return history;
	}

	public QuestionTemplate getQuestionTemplate() {
		return questionTemplate;
	}

	public void setQuestionTemplate(QuestionTemplate questionTemplate) {
		this.questionTemplate = questionTemplate;
	}

	public Lesson2 getLesson() {
		return lesson;
	}

	public void setLesson(Lesson2 lesson) {
		this.lesson = lesson;
	}
}
