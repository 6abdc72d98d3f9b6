/*
 * Counts how many dates fall in each day, week or month from today onward, then trims or merges
 * the rows for display. countByPeriod buckets the stored dates into an unbroken run of periods and
 * fills gaps with zero counts. takeCumulativePercent can cut that run once a share of the total is
 * passed. aggregate either keeps the first rows or averages groups of consecutive rows to fit a
 * row limit.
 */
package cz.mivonex.memo;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DateHistogram {

    public final Collection<Date> dates;

    public DateHistogram(Collection<Date> dates) {
        this.dates = dates;
    }

    /**
     * Returns the shortest leading part of the list whose running count passes percent of the
     * total. For example, counts 5, 3, 2 at 50 percent give a total of 10 and a threshold of 5.
     * The running sum of 5 does not pass it and 8 does, so the first two rows come back. The
     * result is a subList view of the input.
     */
    public static List<DatedCount> takeCumulativePercent(List<DatedCount> countResults, int percent) {
        int sum = 0;
        for (DatedCount datedCount : countResults) {
            sum += datedCount.getCount();
        }
        // Integer division rounds the threshold down. On an empty list the threshold is 0, the
        // loop never runs, and the input comes back unchanged.
        int threshold = percent * sum / 100;
        sum = 0;
        int count = 0;
        for (DatedCount datedCount : countResults) {
            sum += datedCount.getCount();
            count++;
            if (sum > threshold) {
                return countResults.subList(0, count);
            }
        }
        return countResults;
    }

    /**
     * In averaging mode the histogram is cut into groups of equal span, and each group becomes one
     * row dated at its first period. Otherwise only the first maxRows rows are kept, as a view.
     */
    public List<DatedCount> aggregate(TimePeriod timePeriod, int maxRows, Integer maxPercent, boolean averageAggregation) {
        List<DatedCount> histogram = countByPeriod(timePeriod, maxPercent);
        int allDatesCount = histogram.size();
        int aggregateSpan;
        List<DatedCount> aggregatedHistogram;
        if (averageAggregation) {
            aggregatedHistogram = new LinkedList<>();
            // For example, 10 periods with maxRows 4 give a span of ceil(2.5) = 3. Groups then
            // start at indexes 0, 3, 6 and 9, which gives 4 rows.
            aggregateSpan = (int) Math.ceil((float) allDatesCount / maxRows);
            for (int i = 0; i < allDatesCount; i += aggregateSpan) {
                Date startDate = histogram.get(i).getDate();
                int roundSum = 0;
                for (int j = 0; j < aggregateSpan; j++) {
                    int pos = i + j;
                    if (pos >= allDatesCount) {
                        break;
                    }
                    roundSum += histogram.get(pos).getCount();
                }
                // Each row's value is the group sum divided by the span in integer arithmetic.
                int average = roundSum / aggregateSpan;
                aggregatedHistogram.add(new DatedCount(startDate, average));
            }
        } else {
            aggregateSpan = Math.min(allDatesCount, maxRows);
            aggregatedHistogram = histogram.subList(0, aggregateSpan);
        }
        return aggregatedHistogram;
    }

    /**
     * Dates earlier than today are counted in today's bucket. Each date is then moved to the start
     * of its week or month when that period is chosen. minDate and maxDate both start at today;
     * minDate only moves earlier and maxDate only moves later, so the filling loop below runs at
     * least once.
     */
    public List<DatedCount> countByPeriod(TimePeriod timePeriod, Integer maxPercent) {
        Date currentDate = DateUtils.truncateToDay(new Date());
        Date minDate = currentDate;
        Date maxDate = minDate;
        Map<Date, Integer> map = new HashMap<>();
        for (Date createdDate : dates) {
            createdDate = DateUtils.truncateToDay(createdDate);
            // Clamping to today keeps every bucket at or after the current period.
            if (createdDate.before(currentDate)) {
                createdDate = currentDate;
            }
            if (timePeriod == TimePeriod.Week) {
                createdDate = DateUtils.startOfWeek(createdDate);
            } else if (timePeriod == TimePeriod.Month) {
                createdDate = DateUtils.startOfMonth(createdDate);
            }
            Integer number = map.get(createdDate);
            // Keys are day-truncated dates, so Date equality groups all entries of the same
            // period.
            Integer incrementedNumber = number == null ? 1 : ++number;
            map.put(createdDate, incrementedNumber);
            if (createdDate.before(minDate)) {
                minDate = createdDate;
            }
            if (createdDate.after(maxDate)) {
                maxDate = createdDate;
            }
        }
        List<DatedCount> histogram = new LinkedList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(minDate);
        // Walks from minDate to maxDate one period at a time and emits a zero for any period that
        // has no dates. The period starts used as map keys line up with these steps.
        while (true) {
            Date date = cal.getTime();
            if (date.after(maxDate)) {
                break;
            }
            Integer count = map.get(date);
            if (count == null) {
                count = 0;
            }
            histogram.add(new DatedCount(date, count));
            if (timePeriod == TimePeriod.Day) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            } else if (timePeriod == TimePeriod.Week) {
                cal.add(Calendar.WEEK_OF_YEAR, 1);
            } else if (timePeriod == TimePeriod.Month) {
                cal.add(Calendar.MONTH, 1);
            } else {
                // Any period other than Day, Week or Month reaches this on the first pass, because
                // the loop always runs at least once.
                throw new IllegalStateException(String.format("Unsupported aggregation: %s !", timePeriod));
            }
        }
        if (maxPercent != null) {
            histogram = takeCumulativePercent(histogram, maxPercent);
        }
        return histogram;
    }

}
