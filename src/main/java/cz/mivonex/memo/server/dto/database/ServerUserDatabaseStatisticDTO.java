/*
 * Holds learning statistics for a user's database: first day, item counts, pass and lapse counts,
 * burden, level and application version. The level is stored as an ordinal and mapped back to
 * LevelDTO when read, and the repetition figures are derived from the pass and lapse counts.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class ServerUserDatabaseStatisticDTO implements Serializable {
	public static final long serialVersionUID = 1L;

	public Calendar firstDay;
	public int totalItems;
	public int memorizedItems;
	public int repetitionPasses;
	public int repetitionLapses;
	public float burden;
	/**
	 * Holds LevelDTO.ordinal(), or null when no level was given. Reordering or inserting LevelDTO
	 * constants changes which level a stored number maps back to.
	 */
	public Integer level;
	public String applicationVersion;

	public ServerUserDatabaseStatisticDTO() {
	}

	/**
	 * Runs no null checks; firstDay goes straight to DateUtils.toCalendar.
	 */
	public ServerUserDatabaseStatisticDTO(Date firstDay, int totalItems, int memorizedItems, int repetitionPasses,
			int repetitionLapses, float burden, LevelDTO level, String applicationVersion) {

		this.firstDay = DateUtils.toCalendar(firstDay);
		this.totalItems = totalItems;
		this.memorizedItems = memorizedItems;
		this.repetitionPasses = repetitionPasses;
		this.repetitionLapses = repetitionLapses;
		this.burden = burden;
		this.level = level != null ? level.ordinal() : null;
		this.applicationVersion = applicationVersion;
	}

	public Date getFirstDay() {
		return DateUtils.convertToDefaultZone(firstDay);
	}

	@SuppressWarnings("boxing")
	public float getBurden() {
		return burden;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	/**
	 * Returns passes as a percentage of all repetitions, so 30 passes and 10 lapses give 30 * 100
	 * / 40 = 75.0. With zero repetitions it returns 0 and never divides.
	 */
	@SuppressWarnings("boxing")
	public float getRepetitionRatio() {
		int repetitions = getRepetitions();
		return repetitions > 0 ? repetitionPasses * 100.0F / repetitions : 0;
	}

	public int getRepetitionLapses() {
		return repetitionLapses;
	}

	public int getRepetitionPasses() {
		return repetitionPasses;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public int getMemorizedItems() {
		return memorizedItems;
	}

	/**
	 * Indexes values() with the stored ordinal; a number outside the enum's range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public LevelDTO getLevel() {
		return level != null ? LevelDTO.values()[level] : null;
	}

	public int getRepetitions() {
		return repetitionPasses + repetitionLapses;
	}

	/**
	 * Prints the raw fields, so firstDay appears as a Calendar and level as its ordinal number,
	 * not as a LevelDTO.
	 */
	@SuppressWarnings("boxing")
	@Override
	public String toString() {
		return String.format(
				"ServerUserDatabaseStatisticDTO [firstDay=%s, totalItems=%s, memorizedItems=%s, repetitionPasses=%s, repetitionLapses=%s, burden=%s, level=%s, applicationVersion=%s]",
				firstDay, totalItems, memorizedItems, repetitionPasses, repetitionLapses, burden, level,
				applicationVersion);
	}

}
