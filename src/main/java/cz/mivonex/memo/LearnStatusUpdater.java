/*
 * Workflow transition that resets a learn item: it sets the status to WaitForLearning, clears the
 * learn data and returns the same object.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearnStatusUpdater extends LearnWorkflowManager.Transition2 {

	public LearnStatusUpdater(LearnWorkflowManager outer, LearnWorkflowManager owner, final LearnAction action) {
		// A qualified superclass constructor call, needed because Transition2 is an inner class of
		// LearnWorkflowManager.
		outer.super(action);
		this.owner = owner;
	}

	public final LearnWorkflowManager owner;

	/**
	 * The database, item and nextStatus arguments are not used.
	 */
	@Override
	public LearnItem execute(final UserDatabase database, final Item item,
			final LearnItem learnItem, final LearnStatus nextStatus) {
		setLearnStatus(learnItem, LearnStatus.WaitForLearning);
		clearLearnData(learnItem);
		return learnItem;
	}

}
