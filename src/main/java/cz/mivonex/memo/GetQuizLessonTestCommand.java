package cz.mivonex.memo;

public class GetQuizLessonTestCommand extends FunctionBase
{
    public GetQuizLessonTestCommand(Object[] repositoryId)
    {
        super(repositoryId);
    }

    @Override
    public Object run(Object[] objects)
    {
        // state[0] must be a DataRepository; the boolean result is converted to an object.
        final DataRepository dataRepository = (DataRepository) state[0];
        return ValueConverter.toObject(DataRepository.hasLearnedDataRows(dataRepository));
    }
}
