package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

/**
 * Marks an item as Learning and records it in the owner's changed-items list.
 */
public class LearningAssigner extends LearnItemProcessor.StatusAction {

	public final LearnItemProcessor owner;

	public LearningAssigner(LearnItemProcessor pendingWaitingStatesArrayList, LearnItemProcessor owner, LearnAction action) {
		// enclosing instance of the inner superclass
		pendingWaitingStatesArrayList.super(action);
		this.owner = owner;
	}

	@Override
	public LearnItem apply(final UserDatabase database, final Item item, final LearnItem learnItem, final LearnStatus status) {
		changeStatus(learnItem, LearnStatus.Learning);
		// Adding to the list is what lets the owner persist the status change.
		LearnItemProcessor.getChangedItems(owner).add(learnItem);
		return learnItem;
	}
}
