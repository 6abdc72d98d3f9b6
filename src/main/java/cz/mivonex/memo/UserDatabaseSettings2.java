/*
 * Serializable value holding a user database's learning settings: level, difficulty,
 * reverse-answer percentage, start mode, proposed burden, new-item flag and image path. Every
 * field is final and set only by the constructor. The DEFAULT_ constants give default values for
 * every setting except the image path.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.database.StartLearningModeDTO;

import java.io.Serializable;

/**
 * Learning settings of a user database as they travel outside the entity layer, with their defaults.
 */
public class UserDatabaseSettings2 implements Serializable {

	/**
	 * Kept fixed so Java serialization accepts streams written with the same value.
	 */
	public static final long serialVersionUID = 1L;

	public static final LevelDTO DEFAULT_LEVEL = LevelDTO.Beginner;
	public static final Priority DEFAULT_DIFFICULTY = Priority.Medium;
	public static final int DEFAULT_REVERSE_ANSWER_PERCENTAGE = 0;
	public static final StartLearningModeDTO DEFAULT_START_MODE = StartLearningModeDTO.ShowLessons;
	public static final int DEFAULT_PROPOSED_BURDEN = 0;
	public static final boolean DEFAULT_START_NEW_ITEM_LEARNING = false;

	public final LevelDTO level;
	public final Priority difficulty;
	public final int reverseAnswerPercentage;
	public final StartLearningModeDTO startLearningMode;
	public final int proposedBurden;
	public final boolean startNewItemLearning;
	public final String imagePath;

	/**
	 * Does no checks: reverseAnswerPercentage and proposedBurden are stored as given, whatever
	 * their range, and null references are kept as null.
	 */
	public UserDatabaseSettings2(LevelDTO level, Priority difficulty, int reverseAnswerPercentage, StartLearningModeDTO startLearningMode,
			int proposedBurden, boolean startNewItemLearning, String imagePath) {
		this.level = level;
		this.difficulty = difficulty;
		this.reverseAnswerPercentage = reverseAnswerPercentage;
		this.startLearningMode = startLearningMode;
		this.proposedBurden = proposedBurden;
		this.startNewItemLearning = startNewItemLearning;
		this.imagePath = imagePath;
	}

	public LevelDTO getLevel() {
		return level;
	}

	public Priority getDifficulty() {
		return difficulty;
	}

	public int getReverseAnswerPercentage() {
		return reverseAnswerPercentage;
	}

	public StartLearningModeDTO getStartLearningMode() {
		return startLearningMode;
	}

	public int getProposedBurden() {
		return proposedBurden;
	}

	public boolean isStartNewItemLearning() {
		return startNewItemLearning;
	}

	public String getImagePath() {
		return imagePath;
	}
}
