/*
 * Holds a user database's question and answer source lists, both required non-null and empty by
 * default, and finds a source by its key.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Question and answer web-sources of a user database.
 */
public class UserDatabaseWebSources2 implements Serializable
{
	public static final long serialVersionUID = 1L;

	public final List<QuestionModel> questionSources;
	public final List<AnswerQuestion> answerSources;

	public UserDatabaseWebSources2()
	{
		this(new ArrayList<QuestionModel>(0), new ArrayList<AnswerQuestion>(0));
	}

	public UserDatabaseWebSources2(List<QuestionModel> questionSources, List<AnswerQuestion> answerSources)
	{
		Preconditions.checkNotNull(questionSources);
		Preconditions.checkNotNull(answerSources);

		this.questionSources = questionSources;
		this.answerSources = answerSources;
	}

	public List<AnswerQuestion> getAnswerSources()
	{
		return answerSources;
	}

	public List<QuestionModel> getQuestionSources()
	{
		return questionSources;
	}

	public UrlTemplate findSource(String url)
	{
		List<? extends UrlTemplate> sources;
		// The key's prefix picks the list to search: keys starting with QUESTION search the
		// question sources, ANSWER the answer sources, and any other key returns null at once.
		if (url.startsWith("QUESTION"))
		{
			sources = questionSources;
		}
		else if (url.startsWith("ANSWER"))
		{
			sources = answerSources;
		}
		else
		{
			return null;
		}

		for (UrlTemplate source : sources)
		{
			// Needs an exact key match and returns the first match when keys repeat.
			if (source.getKey().equals(url))
			{
				return source;
			}
		}
		return null;
	}

	@Override
	public String toString()
	{
		return "UserDatabaseWebSourcesDTO [questionSources=" + questionSources + ", answerSources=" + answerSources + "]";
	}
}
