/*
 * Abstract serializable question holding a text and a list of answers, with equality and hashing
 * over both. Subclasses can be built reflectively through createQuestion.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Question implements Serializable
{
    public static final long serialVersionUID = 1L;
    public final List<String> answers;
    public final String text;

    public Question(String text, String... answers)
    {
        // A null varargs array becomes an empty list; otherwise the answers are copied into a new
        // ArrayList, so later writes to the array do not reach the question.
        this(text, answers != null ? new ArrayList<String>(Arrays.asList(answers)) : new ArrayList<String>(0));
    }

    public List<String> getAnswers()
    {
        return answers;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match, so instances of two different subclasses are never equal even with
        // the same text and answers.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        Question other = (Question)obj;
        if (answers == null)
        {
            if (other.answers != null)
            {
                return false;
            }
        }
        else if (!answers.equals(other.answers))
        {
            return false;
        }
        if (text == null)
        {
            if (other.text != null)
            {
                return false;
            }
        }
        else if (!text.equals(other.text))
        {
            return false;
        }
        return true;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public int hashCode()
    {
        int prime = 31;
        int result = 1;
        result = prime * result + ((answers == null) ? 0 : answers.hashCode());
        return prime * result + ((text == null) ? 0 : text.hashCode());
    }

    public boolean isEmpty()
    {
        // True only when the text is null or empty and there is either no answer or one null or
        // empty answer; for example, text "" with answers [""] is empty, but with ["", ""] it is
        // not.
        return TextUtils.isNullOrEmpty(text) && (answers.isEmpty() || (answers.size() == 1) && TextUtils.isNullOrEmpty(answers.get(0)));
    }

    public Question(String text, List<String> answers)
    {
        super();
        this.text = text;
        this.answers = answers;
    }

    @Override
    public String toString()
    {
        if (answers.isEmpty())
        {
            return getText();
        }
        // One answer prints as "text: a", several as "text: [a, b]" in the list's own format.
        if (answers.size() == 1)
        {
            return getText() + ": " + getAnswers().get(0);
        }
        return getText() + ": " + getAnswers();
    }
    
    public static <T extends Question> T createQuestion(Class<T> type, String text, List<String> answers)
    {
        try
        {
            // Needs a public constructor taking exactly (String, List); any reflective failure is
            // rethrown as a RuntimeException keeping the cause.
            return type.getConstructor(String.class, List.class).newInstance(text, answers);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Question constructing has failed", e);
        }
    }
}
