package cz.mivonex.memo;

public class LessonLookupCommand extends FunctionBase
{
	public LessonLookupCommand(Object[] lessonProblem)
	{
		super(lessonProblem);
	}
	
	/**
	 * Converts state[1] with ValueConverter before the lookup; args are ignored.
	 */
	@Override
	public Object execute(Object[] args)
	{
		return DataRepository.lookupLesson(
                (DataRepository) state[0],
                ValueConverter.convert(state[1])
            );
	}
}
