/*
 * Enumerates analytics keys, each constant carrying a lowercase snake_case string that the private
 * constructor stores and getName returns. Each string is the constant's own name in lowercase,
 * except REVERSE_ANSWER_PERCENTAGE, which maps to "reverse_percentage".
 */
package cz.mivonex.memo;

public enum AnalyticsEventState
{
  DAYS("days"), 
  PRONUNCIATION("pronunciation"), 
  SPEECH_RATE("speech_rate"), 
  PAUSE_RATE("pause_rate"), 
  USER_EXPERIENCE("user_experience"), 
  SHOPPING_SHOWN("shopping_shown"), 
  PRACTICE_NEW_STARTED("practice_new_started"), 
  PRACTICE_HARD_STARTED("practice_hard_started"), 
  PRACTICE_LAPSES_STARTED("practice_lapses_started"), 
  PRACTICE_LAST_STARTED("practice_last_started"), 
  USER_LEVEL("user_level"), 
  REVERSE_ANSWER_PERCENTAGE("reverse_percentage"), 
  START_LEARNING_MODE("start_learning_mode"), 
  PROPOSED_BURDEN("proposed_burden"), 
  QUIZ_SHOWING("quiz_showing"),
  BURDEN("burden"), 
  LEARNED_ITEMS("learned_items"),
  LEARNED_LESSONS("learned_lessons"), 
  ANSWER_SHOWN("answer_shown"), 
  QUIZ_ANSWER_SHOWN("quiz_answer_shown"), 
  DATABASE_UPDATED("database_updated"), 
  COMPLETED_LEVEL("completed_level"),
  TOTAL_SCORE("total_score"), OVERVIEW_STARTED("overview_started"), PRACTICE_STARTED("practice_started");

  /**
   * This field is separate from the enum's built-in name(), which returns the constant identifier
   * such as "REVERSE_ANSWER_PERCENTAGE" rather than this string.
   */
  public String name;

  private AnalyticsEventState(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
