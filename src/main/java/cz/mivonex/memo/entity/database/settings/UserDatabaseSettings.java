/*
 * Holds per-user learning settings for a database, and converts them to and from the
 * UserDatabaseSettings2 DTO. Level, difficulty and start mode are stored as enum constant names
 * and parsed back on each getter call; the difficulty and start-mode getters fall back to a
 * default when the stored name is null, while getLevel returns null. The no-argument constructor
 * takes every value from the DTO class's DEFAULT_ constants and sets no image path.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.Priority;
import cz.mivonex.memo.UserDatabaseSettings2;
import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.database.StartLearningModeDTO;

@ClassLevels
public class UserDatabaseSettings {

	public final String levelName;
	public final String difficultyName;
	public final int reverseAnswerPercentage;
	public final String startLearningModeName;
	public final int proposedBurden;
	public final boolean startNewItemLearning;
	public final String imagePath;

	/**
	 * Static but not final, so an assignment anywhere changes it for every user of the class.
	 */
	public static int MAX_REVERSE_ANSWER_PERCENTAGE = 100;
	public static int DEFAULT_PROPOSED_BURDEN = 0;

	public UserDatabaseSettings() {
		this(Level.fromDto(UserDatabaseSettings2.DEFAULT_LEVEL), Difficulty.fromDto(UserDatabaseSettings2.DEFAULT_DIFFICULTY),
				UserDatabaseSettings2.DEFAULT_REVERSE_ANSWER_PERCENTAGE, StartLearningMode.fromDto(UserDatabaseSettings2.DEFAULT_START_MODE),
				UserDatabaseSettings2.DEFAULT_PROPOSED_BURDEN, UserDatabaseSettings2.DEFAULT_START_NEW_ITEM_LEARNING, null);
	}

	/**
	 * Enum DTOs are mapped by constant name, and a null DTO enum becomes a null entity enum; the
	 * constructor then calls name() on level and start mode, so both must be non-null here.
	 */
	public static UserDatabaseSettings fromDto(final UserDatabaseSettings2 settings) {
		Level level = Level.fromDto(settings.getLevel());
		Difficulty difficulty = Difficulty.fromDto(settings.getDifficulty());
		StartLearningMode startLearningMode = StartLearningMode.fromDto(settings.getStartLearningMode());
		return new UserDatabaseSettings(level, difficulty, settings.getReverseAnswerPercentage(), startLearningMode, settings.getProposedBurden(),
				settings.isStartNewItemLearning(), settings.getImagePath());
	}

	public Difficulty getDifficulty() {
		// Falls back to the DTO default, so for this getter a null name still yields a Difficulty.
		return (difficultyName != null) ? Difficulty.valueOf(difficultyName) : Difficulty.fromDto(UserDatabaseSettings2.DEFAULT_DIFFICULTY);
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getProposedBurden() {
		return proposedBurden;
	}

	public int getReverseAnswerPercentage() {
		return reverseAnswerPercentage;
	}

	public StartLearningMode getStartLearningMode() {
		return (startLearningModeName != null) ? StartLearningMode.valueOf(startLearningModeName) : StartLearningMode.Disabled;
	}

	public boolean isStartNewItemLearning() {
		return startNewItemLearning;
	}

	public Level getLevel() {
		return (levelName != null) ? Level.valueOf(levelName) : null;
	}

	/**
	 * Level and difficulty each get a DTO value even when unset: a null level becomes
	 * DEFAULT_LEVEL, and getDifficulty already supplies a default, so the DTO receives no null
	 * enum from these two.
	 */
	public UserDatabaseSettings2 toDto() {
		LevelDTO level = (getLevel() != null) ? getLevel().toDto() : UserDatabaseSettings2.DEFAULT_LEVEL;
		Priority difficulty = getDifficulty().toDto();
		StartLearningModeDTO startLearningMode = (getStartLearningMode() != null) ? getStartLearningMode().toDto() : UserDatabaseSettings2.DEFAULT_START_MODE;
		return new UserDatabaseSettings2(level, difficulty, reverseAnswerPercentage, startLearningMode, proposedBurden, startNewItemLearning, imagePath);
	}

	@Override
	public String toString() {
		return String.format(
				"UserDatabaseSettings [levelName=%s, difficultyName=%s, reverseAnswerPercentage=%s, startLearningModeName=%s, proposedBurden=%s, startNewItemLearning=%s, imagePath=%s]",
				levelName, difficultyName, reverseAnswerPercentage, startLearningModeName, proposedBurden, startNewItemLearning, imagePath);
	}

	public UserDatabaseSettings(final Level level, final Difficulty difficulty, final int reverseAnswerPercentage, final StartLearningMode startLearningMode,
			final int proposedBurden, final boolean startNewItemLearning, final String imagePath) {
		// Only difficulty goes through the Preconditions2 check; level.name() and
		// startLearningMode.name() throw NullPointerException for a null argument, while imagePath
		// may be null.
		Preconditions2.checkNotNull(difficulty);
		this.levelName = level.name();
		this.difficultyName = difficulty.name();
		this.reverseAnswerPercentage = reverseAnswerPercentage;
		this.startLearningModeName = startLearningMode.name();
		this.proposedBurden = proposedBurden;
		this.startNewItemLearning = startNewItemLearning;
		this.imagePath = imagePath;
	}

}
