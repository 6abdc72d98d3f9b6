/*
 * A snapshot of one user database's statistics: item and folder counts, per-status item counts
 * indexed by ItemStatus ordinal, queue sizes, burden and a DatabaseHistory. Daily and yearly rates
 * divide by the day count since the history's first day, and the review ratio divides by the
 * active count. Each returns null when its divisor is not positive. update replaces the counts,
 * while the other fields are fixed at construction.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class UserDatabaseStatistic implements Serializable {

	public static final long serialVersionUID = 1L;

	public final int finalDrillQueueSize;
	public final int newLearningQueueSize, repetitionQueueSize;
	public final float burden;
	public final DatabaseHistory history;
	public int items, folders;
	/**
	 * Indexed by ItemStatus ordinal. It must be long enough for every status the getters read, or
	 * they throw ArrayIndexOutOfBoundsException.
	 */
	public int[] itemStatusCounts;

	public Date getHistoryDate() {
		return history.getFirstDay();
	}

	public int getReviewCount() {
		return history.getTotalRepetitions();
	}

	public float getBurden() {
		return burden;
	}

	public int getFinalDrillQueueSize() {
		return finalDrillQueueSize;
	}

	public int getForgottenCount() {
		return itemStatusCounts[ItemStatus.Forgotten.ordinal()];
	}

	public DatabaseHistory getHistory() {
		return history;
	}

	public int getLearnedCount() {
		return itemStatusCounts[ItemStatus.Learned.ordinal()];
	}

	public int getLearningCount() {
		return itemStatusCounts[ItemStatus.Learning.ordinal()];
	}

	public int getActiveCount() {
		// Active means learning, paused and learned. Forgotten, suspended and waiting items are
		// not counted.
		return getLearningCount() + getPausedCount() + getLearnedCount();
	}

	public Float getAveragePerDay() {
		int days = getDays();
		if (days > 0) {
			// For example, 300 active items over 30 days give 10.0 per day; getAveragePerYear then
			// gives 3650.
			return ((float) getActiveCount()) / days;
		}
		return null;
	}

	public Float getAveragePerYear() {
		Float perDay = getAveragePerDay();
		if (perDay != null) {
			return (perDay * 365);
		}
		return null;
	}

	public int getNewLearningQueueSize() {
		return newLearningQueueSize;
	}

	public int getPausedCount() {
		return itemStatusCounts[ItemStatus.Paused.ordinal()];
	}

	public int getFolderCount() {
		return folders;
	}

	public int getRepetitionQueueSize() {
		return repetitionQueueSize;
	}

	public void update(int items, int folders, int[] itemStatusCounts) {
		this.items = items;
		this.folders = folders;
		this.itemStatusCounts = itemStatusCounts;
	}

	public Float getReviewsPerDay() {
		if (getDays() > 0) {
			return ((float) getReviewCount()) / getDays();
		}
		return null;
	}

	public Float getReviewsPerLearning() {
		int learning = getActiveCount();
		if (learning > 0) {
			return ((float) getReviewCount()) / learning;
		}
		return null;
	}

	public int getSuspendedCount() {
		return itemStatusCounts[ItemStatus.Suspended.ordinal()];
	}

	public int getWaitingCount() {
		return itemStatusCounts[ItemStatus.WaitForLearning.ordinal()];
	}

	public UserDatabaseStatistic(int items, int folders, int[] itemStatusCounts, int newLearningQueueSize, int repetitionQueueSize, int finalDrillQueueSize,
								 float burden, DatabaseHistory history) {
		super();

		this.items = items;
		this.folders = folders;
		this.itemStatusCounts = itemStatusCounts;
		this.newLearningQueueSize = newLearningQueueSize;
		this.repetitionQueueSize = repetitionQueueSize;
		this.finalDrillQueueSize = finalDrillQueueSize;
		this.burden = burden;
		this.history = history;
	}

	public int getDays() {
		// Partial days round up, so 2.1 days count as 3. Callers treat a result of zero or less as
		// having no data.
		int days = (int) Math.ceil(DateUtils.daysBetween(new Date(), history.getFirstDay()));
		return days;
	}

	public int getElements() {
		return items + folders;
	}

	public int getItems() {
		return items;
	}

	@Override
	public String toString() {
		return String.format(
				"UserDatabaseStatisticDTO [items=%s, folders=%s, itemStatusCounts=%s, newLearningQueueSize=%s, repetitionQueueSize=%s, finalDrillQueueSize=%s, burden=%s,%n\thistory=%s]",
				items, folders, Arrays.toString(itemStatusCounts), newLearningQueueSize, repetitionQueueSize, finalDrillQueueSize, burden, history);
	}
}
