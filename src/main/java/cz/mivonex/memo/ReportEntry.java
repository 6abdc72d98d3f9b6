/*
 * Name and value pair for reports, with factories that turn database statistics or a single learn
 * item into an ordered list of entries. Values are formatted through NumberFormats and
 * DateFormatter, so each list holds ready-to-show strings keyed by fixed names. The order in which
 * entries are added is the order callers receive.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;

import java.util.LinkedList;
import java.util.List;

public class ReportEntry {

	public final String name;
	public final String value;

	public ReportEntry(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	public static List<ReportEntry> createStatistics(
			UserDatabaseStatistic statistic) {
		List<ReportEntry> entries = new LinkedList<ReportEntry>();
		// One decimal place is used for every non-integer figure below: burden, the per-day and
		// per-year averages, the repetition rates and the pass percentage.
		Integer decimals = 1;
		entries.add(new ReportEntry("burden", NumberFormats.formatNumber(
				statistic.getBurden(), decimals)));
		entries.add(new ReportEntry("totalItems", NumberFormats
				.formatDefault(statistic.getItems())));
		entries.add(new ReportEntry("memorizedItems", NumberFormats
				.formatDefault(statistic.getActiveCount())));
		entries.add(new ReportEntry("memorizedItemsPerDay", NumberFormats
				.formatNumber(statistic.getAveragePerDay(), decimals)));
		entries.add(new ReportEntry("memorizedItemsPerYear", NumberFormats
				.formatNumber(statistic.getAveragePerYear(), decimals)));
		entries.add(new ReportEntry("totalRepetitins", NumberFormats
				.formatDefault(statistic.getReviewCount())));
		entries.add(new ReportEntry("repetitionsPerDay", NumberFormats
				.formatNumber(statistic.getReviewsPerDay(), decimals)));
		entries.add(new ReportEntry("repetitionsPerItem", NumberFormats
				.formatNumber(statistic.getReviewsPerLearning(), decimals)));
		// The history supplies the pass, lapse and pass-rate entries; both the statistic and its
		// history must be non-null, or this throws.
		final DatabaseHistory history = statistic.getHistory();
		entries.add(new ReportEntry("totalPasses", NumberFormats
				.formatDefault(history.getRepetitionPasses())));
		entries.add(new ReportEntry("totalLapses", NumberFormats
				.formatDefault(history.getRepetitionLapses())));
		// With zero total repetitions the pass rate has no meaning, so the value is left as an
		// empty string instead of a formatted rate.
		entries.add(new ReportEntry("passPercentage", history.getTotalRepetitions() > 0 ? NumberFormats
				.formatPercent(history.getRepetitionPassRate(), decimals) : ""));
		entries.add(new ReportEntry("totalDays", NumberFormats
				.formatDefault(statistic.getDays())));
		return entries;
	}

	public static List<ReportEntry> createItemReport(LearnItem item) {
		List<ReportEntry> entries = new LinkedList<ReportEntry>();
		// Status is always the first entry and is added even when item is null; in that case it is
		// the only entry returned.
		entries.add(new ReportEntry("status", LearnItem.getStatusOf(item)
				.name()));

		if (item != null) {
			final LearnData learnData = item.getLearnData();
			// The A-factor and the interval use one decimal, while the counts go through
			// formatOrDash, so a null count shows as "---".
			entries.add(new ReportEntry("grade", NumberFormats.formatNumber(
					learnData.getAFactor(), 1)));
			entries.add(new ReportEntry("repetitions", NumberFormats
					.formatOrDash(learnData.getRepetitions())));
			entries.add(new ReportEntry("passes", NumberFormats
					.formatOrDash(learnData.getSuccessCount())));
			entries.add(new ReportEntry("lapses", NumberFormats
					.formatOrDash(learnData.getLapses())));
			entries.add(new ReportEntry("retains", NumberFormats
					.formatOrDash(learnData.getPasses())));
			entries.add(new ReportEntry("interval", NumberFormats.formatNumber(
					learnData.getInterval(), 1)));
			// Both repetition dates are formatted by DateFormatter.
			entries.add(new ReportEntry("lastRepetition", DateFormatter
					.formatDate(learnData.getLastRepetition())));
			entries.add(new ReportEntry("nextRepetition", DateFormatter
					.formatDate(learnData.getNextRepetition())));
		}
		return entries;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	

	/**
	 * The name=value form, for example "burden=1.5", is meant only for debugging.
	 */
	@DebugOnly
	@Override
	public String toString() {
		return name + "=" + value;
	}
}
