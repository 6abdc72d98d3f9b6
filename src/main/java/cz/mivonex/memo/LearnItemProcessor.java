package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearnItemProcessor extends LearnItemHost.Processor
{
	public final LearnItemHost host;
	
	public LearnItemProcessor(LearnItemHost outer, LearnItemHost host, LearnAction action)
	{
		outer.super(action);
		this.host = host;
	}
	
	/**
	 * Creates a learn item when none exists; otherwise marks the existing one WaitForLearning. The
	 * status argument is not used.
	 */
	@Override
    public LearnItem process(UserDatabase database, Item item, 
        LearnItem learnItem, LearnStatus status)
    {
    	if (learnItem == null)
    		learnItem = LearnItemHost.getFactory(host).createLearnItem(database, item);
    	else
    		applyStatus(learnItem, LearnStatus.WaitForLearning);
	    return learnItem;
    }
}
