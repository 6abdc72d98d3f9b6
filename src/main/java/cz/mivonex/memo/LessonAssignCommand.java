/*
 * Activates a lesson's items using the repository and lesson held in state[0] and state[1];
 * returns null.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

public class LessonAssignCommand extends FunctionBase 
{
	public LessonAssignCommand(Object[] lessonProblem)
	{
		super(lessonProblem);
	}

	@Override
	public Object execute(Object[] args)
	{
		((DataRepository) state[0]).activateLessonItems((Lesson) state[1]);
		return null;
	}
}
