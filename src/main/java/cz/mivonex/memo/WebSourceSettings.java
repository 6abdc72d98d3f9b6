/*
 * Exposes the question and answer web source lists, and is a CacheBinding typed by
 * UserDatabaseWebSources.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.AnswerWebSource;
import cz.mivonex.memo.entity.database.settings.QuestionWebSource;
import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;

import java.util.List;

public interface WebSourceSettings extends CacheBinding<UserDatabaseWebSources> {

    public List<QuestionWebSource> getQuestionWebSources();

    public List<AnswerWebSource> getAnswerWebSources();

}
