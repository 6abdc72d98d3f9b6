/*
 * Each constant pairs a key with the string resources of a tip's title and text. getTitle and
 * getDescription resolve those through a Context, so the text follows that context's locale and
 * configuration. Declaration order sets ordinal() and values(), so adding a constant in the middle
 * shifts the ordinals of those after it.
 */
package cz.mivonex.memo;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Tips shown once on the screens they belong to; the key marks a tip as shown in the
 * preferences.
 */
public enum AnalyticsEvent {
    FOLDER_LIST_FILTER("folderListFilter", R.string.tip_folderListFilterTitle, R.string.tip_folderListFilterText),
    FOLDER_LIST_OPEN("folderListOpen", R.string.tip_folderListOpenTitle, R.string.tip_folderListOpenText),
    ITEM_DETAIL("itemDetail", R.string.tip_itemDetailTitle, R.string.tip_itemDetailText),
    ITEM_LIST_CHECK("itemListCheck", R.string.tip_itemListCheckTitle, R.string.tip_itemListCheckText),
    ITEM_LIST_START("itemListStart", R.string.tip_itemListStartTitle, R.string.tip_itemListStartText),
    ITEM_STATUS_CHANGE("itemStatusChange", R.string.tip_itemStatusChangeTitle, R.string.tip_itemStatusChangeText),
    LESSON_LIST_CHECK("lessonListCheck", R.string.tip_lessonListCheckTitle, R.string.tip_lessonListCheckText),
    LESSON_LIST_FILTER("lessonListFilter", R.string.tip_lessonListFilterTitle, R.string.tip_lessonListFilterText),
    LESSON_LIST_OPEN("lessonListOpen", R.string.tip_lessonListOpenTitle, R.string.tip_lessonListOpenText),
    LESSON_LIST_START("lessonListStart", R.string.tip_lessonListStartTitle, R.string.tip_lessonListStartText),
    PRACTICE_HARD("practiceHard", R.string.tip_practiceHardTitle, R.string.tip_practiceHardText),
    PRACTICE_NEW("practiceNew", R.string.tip_practiceNewTitle, R.string.tip_practiceNewText),
    QUIZ_ANSWER("quizAnswer", R.string.tip_quizAnswerTitle, R.string.tip_quizAnswerText),
    QUESTION("question", R.string.tip_questionTitle, R.string.tip_questionText),
    QUESTION_SHOW_ANSWER("questionShowAnswer", R.string.tip_questionShowAnswerTitle, R.string.tip_questionShowAnswerText),
    QUESTION_SHOW_QUIZ("questionShowQuiz", R.string.tip_questionShowQuizTitle, R.string.tip_questionShowQuizText),
    QUIZ_QUESTION("quizQuestion", R.string.tip_quizQuestionTitle, R.string.tip_quizQuestionText);

    /**
     * Each key is the constant name in lower camel case; for example, ITEM_STATUS_CHANGE has
     * itemStatusChange. All 17 keys are distinct, so no two tips share a shown mark.
     */
    public final String key;
    @StringRes
    public final int titleId;
    @StringRes
    public final int descriptionId;

    AnalyticsEvent(String key, @StringRes int titleId, @StringRes int descriptionId) {
        this.key = key;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
    }

    public String getKey() {
        return key;
    }

    public String getTitle(Context context) {
        return context.getString(titleId);
    }

    public String getDescription(Context context) {
        return context.getString(descriptionId);
    }
}
