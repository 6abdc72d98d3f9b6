package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class SuspendingLearnItemUpdater extends LearnItemUpdaters.Updater {

    public SuspendingLearnItemUpdater(LearnItemUpdaters updaters, LearnAction specification) {
        // An inner-class constructor, so it has to be bound to the enclosing updaters instance.
        updaters.super(specification);
    }

    @Override
    public LearnItem suspendLearnItem(UserDatabase userDatabase, Item item, LearnItem learnItem, LearnStatus mapStatus) {
        // Updates the given learn item in place and returns that same instance; the item and
        // mapStatus are ignored.
        LearnItem learnItemToUpdate = learnItem;
        // The status is set first, so the schedule and progress updates that follow see Suspended.
        updateStatus(learnItemToUpdate, LearnStatus.Suspended);
        updateSchedule(learnItemToUpdate);
        updateProgress(learnItemToUpdate);
        return learnItemToUpdate;
    }
    
}
