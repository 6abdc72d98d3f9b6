/*
 * Maps each tracked user action to the event string that getName returns; the string is lowercase
 * with underscores and need not mirror the constant's name.
 */
package cz.mivonex.memo;

public enum AnalyticsEvent2 {
    
    APP_OPEN("app_open"),
    DATABASE_OPEN("database_open"),
    APP_MENU("app_menu"),
    TUTORIAL_BEGIN("tutorial_begin"),
    TUTORIAL_COMPLETE("tutorial_complete"),
    VIEW_LEARN_LESSONS("view_learn_lessons"),
    /**
     * LESSON_START reports as select_content, not as a lesson-specific string.
     */
    LESSON_START("select_content"),
    /**
     * The practice constants put practice_start first and the variant last, so PRACTICE_NEW_START
     * yields practice_start_new; PRACTICE_START is the bare form.
     */
    PRACTICE_NEW_START("practice_start_new"),
    PRACTICE_LAST_START("practice_start_last"),
    PRACTICE_LAPSES_START("practice_start_lapses"),
    PRACTICE_HARD_START("practice_start_hard"),
    VIEW_GROUPS("view_groups"),
    VIEW_FOLDERS("view_folders"),
    VIEW_LESSONS("view_lessons"),
    VIEW_ITEMS("view_items"),
    VIEW_ITEM("view_item"),
    VIEW_QUESTION("view_question"),
    VIEW_ANSWER("view_answer"),
    VIEW_QUIZ_QUESTION("view_quiz_question"),
    VIEW_QUIZ_ANSWER("view_quiz_answer"),
    ITEM_STATUS_CHANGE("item_status_change"),
    SETTINGS_CHANGE("settings_change"),
    VIEW_STATISTICS("view_statistics"),
    VIEW_CONTENT("view_content"),
    SEARCH("search"), 
    VIEW_FULL_APP("view_full_app"),
    VIEW_SHOPPING("view_shopping"),
    DATABASE_UPDATE("database_update"),
    GOOGLE_UPLOAD("google_upload"),
    GOOGLE_DOWNLOAD("google_download"),
    VIEW_TEST_LIST("view_test_list"),
    VIEW_TEST_ITEM("view_test_item"),
    VIEW_TEST_START("view_test_start"),
    TEST_START("test_start"),
    TEST_EXIT("test_exit"),
    TEST_RESULT("test_result"),
    LEVEL_UP("level_up"),
    VIEW_STUDY_LIST("view_study_list"),
    VIEW_STUDY_ITEM("view_study_item"),
    VIEW_STUDY_START("view_study_start"),
    OVERVIEW_START("overview_start"), 
    PRACTICE_START("practice_start")
    ;
    
    /**
     * Public and not final, so code can reassign it; it is separate from Enum.name(), which
     * returns the constant identifier such as APP_OPEN rather than app_open.
     */
    public String name;

    private AnalyticsEvent2(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
}
