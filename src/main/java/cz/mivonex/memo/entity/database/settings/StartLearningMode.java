/*
 * Modes for starting learning, each tied to a one-character code and converted to and from
 * StartLearningModeDTO by constant name.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.server.dto.database.StartLearningModeDTO;

public enum StartLearningMode {

	Disabled('D'), ShowLessons('S'), AutomaticLessonStart('L'), AutomaticItemStart('I');

	public char code;

	StartLearningMode(char code) {
		this.code = code;
	}

	public static StartLearningMode fromDto(final StartLearningModeDTO startLearningMode) {
		return startLearningMode != null ? StartLearningMode.valueOf(startLearningMode.name()) : null;
	}

	/**
	 * Case-sensitive scan over the modes: 'L' gives AutomaticLessonStart, and any code not listed
	 * gives null.
	 */
	public static StartLearningMode fromCode(final char code) {
		for (StartLearningMode mode : values()) {
			if (mode.getCode() == code) {
				return mode;
			}
		}
		return null;
	}

	public char getCode() {
		return code;
	}

	public StartLearningModeDTO toDto() {
		return StartLearningModeDTO.valueOf(this.name());
	}
}
