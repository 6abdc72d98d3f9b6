/*
 * Bundles the question and answer web-source lists of a database, and converts both to and from
 * UserDatabaseWebSources2 through the list helpers of QuestionWebSource and AnswerWebSource.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UserDatabaseWebSources2;

import java.util.ArrayList;
import java.util.List;

@ClassLevels(insertLevel = 3)
public class UserDatabaseWebSources {

	/**
	 * The constructor stores the lists as given, without copying, and the getters hand out those
	 * same list objects, so a change made through either side is seen by the other.
	 */
	public final List<QuestionWebSource> questionSources;
	public final List<AnswerWebSource> answerSources;

	public UserDatabaseWebSources() {
		// Starts with two empty lists of capacity zero.
		this(new ArrayList<QuestionWebSource>(0), new ArrayList<AnswerWebSource>(0));
	}

	public static UserDatabaseWebSources fromDto(final UserDatabaseWebSources2 userDatabaseWebSources) {
		return new UserDatabaseWebSources(QuestionWebSource.fromDtoList(userDatabaseWebSources.getQuestionSources()), AnswerWebSource.fromDtoList(userDatabaseWebSources
				.getAnswerSources()));
	}

	public List<AnswerWebSource> getAnswerSources() {
		return answerSources;
	}

	public List<QuestionWebSource> getQuestionSources() {
		return questionSources;
	}

	/**
	 * Builds new DTO lists in stored order; an empty entity list gives an empty DTO list.
	 */
	public UserDatabaseWebSources2 toDto() {
		return new UserDatabaseWebSources2(QuestionWebSource.toDtoList(questionSources), AnswerWebSource.toDtoList(answerSources));
	}

	@Override
	public String toString() {
		return "UserDatabaseWebSources [questionSources=" + questionSources + ", answerSources=" + answerSources + "]";
	}

	public UserDatabaseWebSources(final List<QuestionWebSource> questionSources, final List<AnswerWebSource> answerSources) {
		Preconditions2.checkNotNull(questionSources);
		Preconditions2.checkNotNull(answerSources);
		this.questionSources = questionSources;
		this.answerSources = answerSources;
	}

}
