/*
 * Gives each lesson status a byte code, maps codes back through a lookup table, and converts to
 * and from the API status by constant name.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.LearningStatus;

public enum LessonStatus {

	Creating(1),

	Ready(2),

	Learning(3);

	public byte code;

	public static LessonStatus[] codes;

	static {
		// One extra slot lets codes 1 to 3 index directly; slot 0 stays null, so fromCode(0)
		// returns null and larger codes throw.
		codes = new LessonStatus[LessonStatus.values().length + 1];
		for (int i = 0; i < LessonStatus.values().length; i++) {
			LessonStatus s = LessonStatus.values()[i];
			codes[s.getCode()] = s;
		}
	}

	private LessonStatus(int code) {
		this.code = (byte) code;
	}

	public byte getCode() {
		return code;
	}

	public static LessonStatus fromCode(byte code) {
		return codes[code];
	}

	public LearningStatus toApiStatus() {
		// Enum.valueOf throws IllegalArgumentException if LearningStatus has no constant with the
		// same name.
		return Enum.valueOf(LearningStatus.class, name());
	}

	public static LessonStatus fromApiStatus(LearningStatus apiStatus) {
		return apiStatus != null ? Enum.valueOf(LessonStatus.class, apiStatus.name()) : null;
	}
}
