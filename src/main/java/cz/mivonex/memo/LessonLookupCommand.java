package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class LessonLookupCommand extends FunctionBase
{
	public LessonLookupCommand(Object[] lessonProblem)
	{
		super(lessonProblem);
	}
	
	/**
	 * Converts state[1] with Conversions before the lookup; args are ignored.
	 */
	@Override
	public Object execute(Object[] args)
	{
		return ((DataRepository) state[0]).getLesson(
                Conversions.longValue(state[1])
            );
	}
}
