package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

/**
 * Puts item to learn-paused state.
 */
public class PausingLearnItemUpdater extends LearnItemUpdaters.Updater {

   public PausingLearnItemUpdater(LearnItemUpdaters updaters, LearnAction action) {
      // Qualified super call because Updater is an inner class bound to this updaters instance.
      updaters.super(action);
   }

   @Override
   public LearnItem update(UserDatabase userDatabase, Item item, LearnItem learnStatus, LearnStatus targetStatus) {
      // The target status is ignored; the item always becomes Paused and is saved.
      setStatus(learnStatus, LearnStatus.Paused);
      save(learnStatus);
      return learnStatus;
   }

}
