package cz.mivonex.memo;

import cz.mivonex.memo.server.dto.database.LevelDTO;

/**
 * Name, description, order and level of a lesson to create or to update. A null order keeps the
 * current order (or places a new lesson last).
 */
public class LessonDraft {

	public final String name;
	public final String description;
	/**
	 * Boxed so that it can be null, so callers must check it before unboxing.
	 */
	public final Integer order;
	public final LevelDTO level;

	public LessonDraft(String name, String description, Integer order, LevelDTO level) {
		this.name = name;
		this.description = description;
		this.order = order;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Integer getOrder() {
		return order;
	}

	public LevelDTO getLevel() {
		return level;
	}
}
