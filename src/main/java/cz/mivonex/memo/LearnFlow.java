package cz.mivonex.memo;

import android.os.Bundle;

import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;

/**
 * Starting and managing learning flow.
 */
public class LearnFlow {

   /**
    * Sets new learn mode.
    *
    * @param activity base activity
    * @param mode     new mode
    * @param clear    {@code true} to restart learning when the mode changes
    * @return the given mode
    */
   public static ItemActivity setLearnMode(BaseActivity activity, ItemActivity mode, boolean clear) {
      // Only a real change of mode is stored; setting the current mode again never restarts
      // learning, even with clear set.
      if (activity.getMemoApplication().getMode() != mode) {
         activity.getMemoApplication().setMode(mode);
         if (clear) {
            activity.getRepository().startLearning();
         }
      }
      return mode;
   }


   /**
    * Info that lesson was automatically added.
    */
   public static void showLessonAddedMessage(BaseActivity activity, int count) {
      if (count > 0) {
         activity.showToast(activity.getResources().getQuantityString(R.plurals.learn_addedLesson, count, count));
      }
   }

   /**
    * Info that item configurations were automatically added.
    */
   public static void showItemAddedMessage(BaseActivity activity, int count) {
      if (count > 0) {
         activity.showToast(activity.getResources().getQuantityString(R.plurals.learn_addedItem, count, count));
      }
   }

   /**
    * Starts automatic learning if it's enabled in settings and new learning is proposed.
    *
    * @return {@code true} if more items has been started to be learned
    */
   public static boolean autoStartLearning(BaseActivity activity) {

      if (activity.getMemoApplication().isSuspended()) {
         return false;
      }

      final DataRepository dataStorage = activity.getRepository();
      StartLearningMode startLearningMode = dataStorage.getUserDatabase().getSettings().getStartLearningMode();
      // Returns false when the setting is neither automatic mode or when nothing new is proposed,
      // so callers can tell that no learning was started.
      if (startLearningMode != StartLearningMode.AutomaticLessonStart && startLearningMode != StartLearningMode.AutomaticItemStart || !dataStorage.isNewLearningProposed()) {
         return false;
      }
      // The chosen setting decides whether whole lessons or single items get started; the returned
      // count only drives the toast.
      if (startLearningMode == StartLearningMode.AutomaticLessonStart) {
         showLessonAddedMessage(activity, dataStorage.startAutomaticLessonLearning());
      } else {
         showItemAddedMessage(activity, dataStorage.startAutomaticItemLearning());
      }
      return true;
   }

   /**
    * Detects mode and next item to memorize / repeat.
    */
   public static LearnItemQuestion getNextLearnItem(BaseActivity activity) {
      ItemActivity mode;
      final DataRepository learnFacade = activity.getRepository();
      // Priority order is memorize, then repeat, then final drill, then reading; the first
      // non-zero count wins.
      final LearnStats learningInfo = learnFacade.getLearningInfo(true);
      if (learningInfo.getNewLearningCount() > 0) {
         mode = ItemActivity.Memorizing;
         // Memorizing and repeating pass clear=true, so entering one of them from a different mode
         // restarts learning.
         setLearnMode(activity, mode, true);
      } else if (learningInfo.getPlannedRepetitionCount() > 0) {
         mode = ItemActivity.Repeating;
         setLearnMode(activity, mode, true);
      } else if (learningInfo.getFinalDrillCount() > 0) {
         mode = ItemActivity.FinalDrill;
         // Final drill and reading keep the current learning state when switched to.
         setLearnMode(activity, mode, false);
      } else {
         mode = ItemActivity.Reading;
         setLearnMode(activity, mode, false);
      }
      // Only active-learn modes yield a question; reading returns null, which callers take as
      // nothing to ask.
      if (mode.isActiveLearn()) {
         LearnItemQuestion learnItemQuestion = learnFacade.getNextLearnItem(mode);
         if (learnItemQuestion != null) {
            return learnItemQuestion;
         } else {
            // nothing queued, restart learning and try again
            learnFacade.startLearning();
            // A second empty answer after the restart is returned as null, with no further retry.
            return learnFacade.getNextLearnItem(mode);
         }
      } else {
         return null;
      }
   }

   /**
    * Sends to analytics that tutorial has been completed.
    *
    * @param activity activity
    */
   public static void markTutorialCompleted(BaseActivity activity) {
      if (activity.getMemoApplication().isTutorialRunning()) {
         activity.logFirebaseEvent(AnalyticsEvent2.TUTORIAL_COMPLETE);
         activity.setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE, "tutorial_completed");
      }
   }


   /**
    * Opens question activity for the next item to learn.
    *
    * @return {@code true} if question activity has been opened
    */
   public static boolean openNextItemQuestion(BaseActivity activity) {
      final LearnItemQuestion learnItemQuestion = getNextLearnItem(activity);
      if (learnItemQuestion != null) {
         // The main activity is set as the comeback target before the question opens, so leaving
         // the question returns there.
         activity.getMemoApplication().startNavigationFlow(MainMenuBaseActivity.getMainActivityClass());
         long itemId = learnItemQuestion.getItem().getId();
         final Bundle arguments = ActivityArguments.Start.toBundle(itemId);
         // This key must match the one the item fragment reads to show the question reversed.
         arguments.putBoolean("AbstractItemFragment_REVERSE_QUESTION", learnItemQuestion.isReverseQuestion());
         activity.startActivityOfClass(ItemQuestionActivity.class, arguments);
         return true;
      } else {
         // Running out of questions ends the tutorial; the analytics event fires only while the
         // tutorial is running.
         markTutorialCompleted(activity);
      }
      return false;
   }

   /**
    * Opens next activity to get next item, or finishes this activity when no other item will be shown.
    *
    * @param activity to finish when possible
    * @return {@code true} if other activity should be shown
    */
   public static boolean openNextItemAndFinish(BaseActivity activity) {
      final boolean itemOpened = openNextItemQuestion(activity);
      if (itemOpened) {
         // The current activity is finished only when another one was opened, so the user is never
         // left with no screen.
         activity.finish();
      }
      return itemOpened;
   }

   /**
    * Stops speech and opens the next item question; otherwise it tries to continue in automatic learning,
    * and when nothing is left it shows the finished message and returns to the main activity.
    */
   public static void continueLearning(BaseActivity activity) {
      activity.stopTts();
      if (openNextItemQuestion(activity)) {
         return;
      }

      // Automatic start runs only after the first attempt found nothing; a true result means new
      // items exist, so the question is tried once more.
      if (autoStartLearning(activity)) {
         if (openNextItemQuestion(activity)) {
            return;
         }
      }

      // Reached when neither the queue nor automatic start produced a question.
      activity.showToastRes(R.string.learn_learnFinished);
      activity.startComebackActivity(MainMenuBaseActivity.getMainActivityClass());
   }
}
