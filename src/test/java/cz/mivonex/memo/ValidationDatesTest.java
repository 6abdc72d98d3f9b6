/*
 * Feeds DateHistogram dates that are built relative to the current clock and compares the count of
 * each resulting row through countsOf. The last test calls ValidationRules directly with null
 * context arguments.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The workload histogram by month and its averaging into fewer rows, and the item name ending rule
 * of the English validation rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationDatesTest {

    /**
     * Keeps the current time of day and moves only the date. Calendar carries the change across
     * month and year ends.
     */
    private static Date daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    private static List<Integer> countsOf(List<DatedCount> rows) {
        List<Integer> counts = new ArrayList<>();
        for (DatedCount row : rows) {
            counts.add(row.getCount());
        }
        return counts;
    }

    @Test
    public void monthlyWorkloadStartsAtTheMonthOfTodayAndFillsEmptyMonths() {
        Date thisMonth = DateUtils.startOfMonth(new Date());
        Calendar twoMonthsLater = Calendar.getInstance();
        twoMonthsLater.setTime(thisMonth);
        twoMonthsLater.add(Calendar.MONTH, 2);
        // Two months and five days after the start of this month always falls in the month two
        // rows later, so the month in between stays empty.
        twoMonthsLater.add(Calendar.DAY_OF_MONTH, 5);

        List<DatedCount> counts = new DateHistogram(Arrays.asList(daysFromToday(-40), daysFromToday(0), twoMonthsLater.getTime()))
                .countByPeriod(TimePeriod.Month, null);

        assertEquals(thisMonth, counts.get(0).getDate());
        // The date forty days back lies before this month, yet the expected first row counts it
        // together with today. That gives 2, then 0 for the empty month, then 1.
        assertEquals(Arrays.asList(2, 0, 1), countsOf(counts));
    }

    @Test
    public void averagedRowsDivideByTheFullSpanEvenInTheShortLastGroup() {
        List<Date> dates = new ArrayList<>();
        // Nine dates over five days. With 2 rows the expected values mean spans of 3 days: days 0
        // to 2 hold 6 dates, and 6 / 3 = 2. Days 3 and 4 hold 3 dates, and dividing by the full 3
        // days rather than 2 gives 1. The second row starts on day 3.
        int[] perDay = { 3, 0, 3, 1, 2 };
        for (int day = 0; day < perDay.length; day++) {
            for (int i = 0; i < perDay[day]; i++) {
                dates.add(daysFromToday(day));
            }
        }

        List<DatedCount> rows = new DateHistogram(dates).aggregate(TimePeriod.Day, 2, null, true);

        assertEquals(Arrays.asList(2, 1), countsOf(rows));
        assertEquals(DateUtils.truncateToDay(daysFromToday(3)), rows.get(1).getDate());
    }

    @Test
    public void itemNameMayEndInPunctuationOnlyWhenListed() throws ValidationException2 {
        ValidationRules rules = new ValidationRules();
        // "etc." must pass. The null item and topic show up as the text "null" in the message
        // expected below.
        rules.checkStartingCharacter(null, "etc.", null, Topic.Validation.Scope.Any);
        try {
            rules.checkStartingCharacter(null, "hello!", null, Topic.Validation.Scope.Any);
            fail();
        } catch (ValidationException2 expected) {
            assertEquals("Item null has not allowed punctuation ending in null", expected.getMessage());
        }
    }
}
