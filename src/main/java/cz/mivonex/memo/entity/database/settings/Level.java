/*
 * Learner levels in ascending declaration order, each with a one-character code, converted to and
 * from LevelDTO by name.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.server.dto.database.LevelDTO;

public enum Level {

	Beginner('B'), Intermediate('I'), Advanced('A');

	public char code;

	Level(char code) {
		this.code = code;
	}

	public static Level fromDto(final LevelDTO level) {
		return level != null ? Level.valueOf(level.name()) : null;
	}

	/**
	 * Case-sensitive scan: 'I' gives Intermediate; 'i' or any unknown char gives null.
	 */
	public static Level fromCode(final char code) {
		for (Level level : values()) {
			if (level.getCode() == code) {
				return level;
			}
		}
		return null;
	}

	public char getCode() {
		return code;
	}

	/**
	 * Uses declaration order, so Beginner.previous() and Advanced.next() return null.
	 */
	public Level previous() {
		return (ordinal() > 0) ? values()[ordinal() - 1] : null;
	}

	public Level next() {
		return (ordinal() < values().length - 1) ? values()[ordinal() + 1] : null;
	}

	public LevelDTO toDto() {
		return LevelDTO.valueOf(this.name());
	}
}
