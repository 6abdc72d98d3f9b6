package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

/**
 * Puts item to learn-paused state.
 */
public class PausingLearnItemUpdater extends LearnWorkflowManager.Transition2 {

   public PausingLearnItemUpdater(LearnWorkflowManager updaters, LearnWorkflowManager owner, LearnAction action) {
      // Qualified super call because Transition2 is an inner class bound to this manager instance.
      updaters.super(action);
   }

   @Override
   public LearnItem execute(UserDatabase userDatabase, Item item, LearnItem learnStatus, LearnStatus targetStatus) {
      // The target status is ignored; the item always becomes Paused and is saved.
      setLearnStatus(learnStatus, LearnStatus.Paused);
      return learnStatus;
   }

}
