/*
 * Lists three learner levels and turns exact constant names, alone or in arrays, back into values,
 * with a display label from EnumLabels.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.EnumLabels;
import cz.mivonex.memo.Labeled;

import java.io.Serializable;

public enum LevelDTO implements Labeled, Serializable {
	Beginner, Intermediate, Advanced;

	/**
	 * Matches case-sensitively against name(). A null value or an unknown name throws
	 * IllegalArgumentException.
	 */
	public static LevelDTO fromName(String value) {
		for (LevelDTO k : LevelDTO.values())
			if (k.name().equals(value))
				return k;
		throw new IllegalArgumentException("Status " + value + " is not defined");
	}

	/**
	 * Trims each entry first, so " Beginner " gives Beginner. One bad entry makes the whole call
	 * throw, and a null entry fails at trim().
	 */
	public static LevelDTO[] parseNames(String... valuesArgument) {
		LevelDTO[] result = new LevelDTO[valuesArgument.length];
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
