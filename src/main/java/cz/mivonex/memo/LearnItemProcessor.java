/*
 * A workflow transition that returns the learn item for an item, loading it through the host's DAO
 * when none is given.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearnItemProcessor extends LearnWorkflowManager.Transition2
{
	public final LearnWorkflowManager host;
	
	public LearnItemProcessor(LearnWorkflowManager outer, LearnWorkflowManager host, LearnAction action)
	{
		// The qualified super call binds outer as the enclosing LearnWorkflowManager of
		// Transition2; host is kept separately for DAO access.
		outer.super(action);
		this.host = host;
	}
	
	@Override
    public LearnItem execute(UserDatabase database, Item item, 
        LearnItem learnItem, LearnStatus status)
    {
    	// Only an item passed in gets its status reset to WaitForLearning; one loaded from the DAO
    	// is returned as loaded.
    	if (learnItem == null)
    		learnItem = host.learnItemDao.getLearnItemForItem(database, item);
    	else
    		setLearnStatus(learnItem, LearnStatus.WaitForLearning);
	    return learnItem;
    }
}
