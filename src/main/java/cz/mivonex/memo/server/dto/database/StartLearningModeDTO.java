/*
 * Lists the modes for starting learning and turns exact constant names, alone or in arrays, back
 * into values, with a display label from EnumLabels.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.EnumLabels;
import cz.mivonex.memo.Labeled;

import java.io.Serializable;

public enum StartLearningModeDTO implements Labeled, Serializable {
	Disabled,
	ShowLessons,
	AutomaticLessonStart,
	AutomaticItemStart;

	/**
	 * Matches case-sensitively against name(), so "disabled" is not found. Unknown or null input
	 * throws IllegalArgumentException.
	 */
	public static StartLearningModeDTO fromName(String value) {
		for (StartLearningModeDTO k : StartLearningModeDTO.values())
			if (k.name().equals(value))
				return k;
		throw new IllegalArgumentException("Status " + value + " is not defined");
	}

	/**
	 * Trims each name before the lookup, and any unknown or null entry makes the whole call fail.
	 */
	public static StartLearningModeDTO[] parseNames(String... valuesArgument) {
		StartLearningModeDTO[] result = new StartLearningModeDTO[valuesArgument.length];
		int index = 0;
		for (String s : valuesArgument)
			result[index++] = fromName(s.trim());
		return result;
	}

	@Override
	public String getLabel() {
		return EnumLabels.labelOf(this);
	}
}
