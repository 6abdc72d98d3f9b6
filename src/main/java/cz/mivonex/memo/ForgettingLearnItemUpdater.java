/*
 * Learning-workflow transition for forgetting: it sets the learn status to Forgotten, clears the
 * learn data, then removes the learn item through the owner's user database DAO and returns it.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

/**
 * Marks an item forgotten: its learning progress is dropped and it leaves the learning queues.
 */
public class ForgettingLearnItemUpdater extends LearnWorkflowManager.Transition2 {

	public final LearnWorkflowManager owner;

	public ForgettingLearnItemUpdater(LearnWorkflowManager outer, LearnWorkflowManager owner, LearnAction action) {
		// A qualified superclass call, needed because Transition2 is an inner class of
		// LearnWorkflowManager and needs an enclosing instance.
		outer.super(action);
		this.owner = owner;
	}

	@Override
	public LearnItem execute(UserDatabase database, Item item, LearnItem learnItem, LearnStatus status) {
		setLearnStatus(learnItem, LearnStatus.Forgotten);
		clearLearnData(learnItem);
		owner.userDatabaseDao.removeLearnItem(learnItem);
		return learnItem;
	}
}
