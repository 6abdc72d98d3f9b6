/*
 * Command whose execute ignores its argument and returns, as a boxed Boolean, whether the
 * DataRepository in state slot 0 has any learned item.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class GetQuizLessonTestCommand extends FunctionBase
{
    public GetQuizLessonTestCommand(Object[] repositoryId)
    {
        super(repositoryId);
    }

    @Override
    public Object execute(Object[] objects)
    {
        final DataRepository dataRepository = (DataRepository) state[0];
        return Conversions.booleanObject(dataRepository.hasAnyLearnedItem());
    }
}
