/*
 * Fetches a user's database, picks a validator and a topic list by the name of its base database,
 * and hands both to LessonValidator along with a ValidationContext built from the seven injected
 * repositories; the OpenDatabaseInfo list it returns is passed back.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.List;

@Component
@ManagedName("validateUserDatabaseRemote")
public class UserDatabaseValidator implements UserDatabaseAccess {
	
	public static final String ENGLISH = "English";
	public static final String DEUTSCH_CONFIG = "Deutsch";
	public static final String DEUTSCH_ENGLISH_CONFIG = "Deutsch-English";
	
	@Inject
	public LearnStorage userDatabaseRepository;
	@Inject
	public FolderDao testRepository;
	@Inject
	public LearnItemRepository statisticsRepository;
	@Inject
	public ElementRepository2 lessonRepository;
	@Inject
	public ItemDao itemRepository;
	@Inject
	public LessonDao resultRepository;
	@Inject
	public ParentUpdater topicRepository;

	@Override
	public List<OpenDatabaseInfo> findOpenUserDatabases(long userId) {
    	final UserDatabase userDatabase = getValidatedUserDatabase(userId, DatabaseFetchModes.FetchMode.SIMPLE);
    	final String baseDatabaseName  = userDatabase.getDatabase().getName();
    	
    	ItemValidator validator = null;
    	List<Topic> topics = null;
        // Checked first, so every name starting with English takes this branch; Deutsch-English
        // does not start with it and reaches its own branch below.
        if (baseDatabaseName.startsWith(ENGLISH))
        {
	            validator = new ValidationRules();
	            // Exactly English gets the full topic list; any longer name with that prefix, such
	            // as English2, gets the fallback topics.
	            if (baseDatabaseName.equals(ENGLISH))
	            {
	                topics = TopicList.getTopics();
	            }
	            else
	            {
	                topics = TopicList.getFallbackTopics();
	            }
        }
        else if (baseDatabaseName.equals(DEUTSCH_CONFIG))
        {
        		validator = new GermanNounValidator();
	            topics = CzechLessonCatalog.createLessons();
        }
        else if (baseDatabaseName.equals(DEUTSCH_ENGLISH_CONFIG))
		{
        		validator = new DeutschEnglishValidationRules();
				topics = TopicList.getFallbackTopics();
		}
		else
		{
				// Any other base database name, including one differing only in letter case, fails
				// here.
				throw new IllegalStateException("Unsupported database config: " + baseDatabaseName);
		}
		
        final ValidationContext context = new ValidationContext(userDatabase, userDatabaseRepository, statisticsRepository,
        		topicRepository, lessonRepository, itemRepository, testRepository, resultRepository);
		final LessonValidator lessonValidator = new LessonValidator(validator, context);
		List<OpenDatabaseInfo> nonEmptyNewLessons = lessonValidator.validate(topics);
        return nonEmptyNewLessons;
    }
	
	private UserDatabase getValidatedUserDatabase(long userId, DatabaseFetchModes.FetchMode fetchMode)
    {
        final UserDatabase userDb = userDatabaseRepository.getUserDatabase(userId, fetchMode);
        Preconditions2.checkPresent(userDb, "User Database");
        return userDb;
    }
}
