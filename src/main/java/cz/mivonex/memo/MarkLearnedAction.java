/*
 * Workflow transition that sets a learn item to Learned and then deletes it through inherited
 * helpers, returning that same object. When no learn item is passed, it is looked up for the user
 * database and item through the workflow's learnItemDao.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class MarkLearnedAction extends LearnWorkflowManager.Transition2 {

	public final LearnWorkflowManager workflow;

	public MarkLearnedAction(LearnWorkflowManager this0, LearnWorkflowManager learnWorkflowManager,
			LearnAction learnItemAction) {
		this0.super(learnItemAction);
		this.workflow = learnWorkflowManager;
	}

	@Override
	public LearnItem execute(UserDatabase userDatabase, Item item, LearnItem learnItem2, LearnStatus learnStatus) {
		if (learnItem2 == null) {
			learnItem2 = workflow.learnItemDao.getLearnItemForItem(userDatabase, item);
		}
		setLearnStatus(learnItem2, LearnStatus.Learned);
		deleteLearnItem(learnItem2);
		return learnItem2;
	}

}
