package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

/**
 * Puts an item back to waiting for learning whatever nextStatus was asked for.
 */
public class LearnStatusUpdater extends LearnAlgorithm.ItemHandler {

	public LearnStatusUpdater(LearnAlgorithm outer, LearnAlgorithm owner, final LearnAction action) {
		outer.super(action);
		this.owner = owner;
	}

	public final LearnAlgorithm owner;

	@Override
	public LearnItem handle(final UserDatabase database, final Item item,
			final LearnItem learnItem, final LearnStatus nextStatus) {
		// Status is set and the schedule reset before the item is stored once.
		setStatus(learnItem, LearnStatus.WaitForLearning);
		resetSchedule(learnItem);
		store(learnItem);
		return learnItem;
	}

}
