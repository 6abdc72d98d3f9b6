package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class SuspendingLearnItemUpdater extends LearnWorkflowManager.Transition2 {

    public final LearnWorkflowManager owner;

    public SuspendingLearnItemUpdater(LearnWorkflowManager updaters, LearnWorkflowManager owner, LearnAction specification) {
        // An inner-class constructor, so it has to be bound to the enclosing manager instance.
        updaters.super(specification);
        this.owner = owner;
    }

    @Override
    public LearnItem execute(UserDatabase userDatabase, Item item, LearnItem learnItem, LearnStatus mapStatus) {
        // Updates the given learn item in place and returns that same instance; the item and
        // mapStatus are ignored.
        LearnItem learnItemToUpdate = learnItem;
        // The status is set first, then the item leaves the learning queues.
        setLearnStatus(learnItemToUpdate, LearnStatus.Suspended);
        owner.userDatabaseDao.removeLearnItem(learnItemToUpdate);
        return learnItemToUpdate;
    }
    
}
