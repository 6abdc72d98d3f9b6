/*
 * Workflow transition that sets a learn item to the Learning status and returns that same learn
 * item; the database, item and previous status are ignored.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearningAssigner extends LearnWorkflowManager.Transition2 {

	public final LearnWorkflowManager owner;

	/**
	 * Two managers are passed in: the first only qualifies the super call, the second is stored as
	 * owner, so they may be different objects.
	 */
	public LearningAssigner(LearnWorkflowManager pendingWaitingStatesArrayList, LearnWorkflowManager owner, LearnAction action) {
		// enclosing instance of the inner superclass
		pendingWaitingStatesArrayList.super(action);
		this.owner = owner;
	}

	@Override
	public LearnItem execute(final UserDatabase database, final Item item, final LearnItem learnItem, final LearnStatus status) {
		setLearnStatus(learnItem, LearnStatus.Learning);
		return learnItem;
	}
}
