/*
 * Maps difficulty to and from the Priority DTO by constant name; fromDto passes null through as
 * null.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.Priority;

public enum Difficulty {
	Low, Medium, High;

	public static Difficulty fromDto(final Priority difficulty) {
		return difficulty != null ? valueOf(difficulty.name()) : null;
	}

	public Priority toDto() {
		return Priority.valueOf(this.name());
	}
}
