/*
 * Checks how the item and statistics screens turn data into text and numbers. It covers card texts
 * assembled from question templates, line handling in annotated text, the per-day workload
 * histogram with its cumulative cut, and power-of-two interval buckets. Each test builds its input
 * inline and calls one helper directly. Only the dated tests depend on the clock, through
 * daysFromToday.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Rules behind the item and statistics screens: the question and answer texts built from an item's
 * templates, the workload histogram by day and the interval buckets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreensTest {

    @Test
    public void cardShowsTheMainQuestionAndItsAnswer() {
        // With a null third argument the card holds only the main question and its answer, one
        // line on each side.
        QuestionAnswerPair card = TemplateDecoder.createCardPair(new QuestionTemplate("house", "Haus", null));

        assertEquals("house", card.getQuestion().getText());
        assertEquals("Haus", card.getAnswer().getText());
    }

    @Test
    public void cardAddsOtherQuestionsWithTheirAnswers() {
        // Symbol codes for question order 0 and question (0, 0) pair the main question with one
        // bold markup. The card then gets a second line on each side, and the answer line carries
        // the markup's answer, a tab and its question.
        QuestionTemplate template = new QuestionTemplate(
                SymbolCodec.EMPTY_QUESTION_CODE + SymbolCodec.encodeQuestionOrder(0),
                SymbolCodec.PLUS_QUESTION_CODE + SymbolCodec.encodeQuestion(0, 0),
                new MainQuestion("house", "Haus"),
                Arrays.<ItemStateListener>asList(new BoldMarkup("plural", "Häuser")), new ArrayList<String>());

        QuestionAnswerPair card = TemplateDecoder.createCardPair(template);

        assertEquals("house\nplural", card.getQuestion().getText());
        assertEquals("Haus\nHäuser\tplural", card.getAnswer().getText());
        // The answers of an added question are looked up by the question object taken from the
        // card's question side.
        assertEquals(Arrays.asList("Häuser"), card.getAnswer().getAnswersOfQuestion(card.getQuestion().getQuestions().get(0)));
    }

    @Test
    public void textLinesEndAtTheirNewlines() {
        AnnotatedText text = new ItemKey("house\nplural\n");

        // Each line keeps its own trailing newline, so a text ending in a newline yields an empty
        // third line.
        assertEquals(Arrays.asList("house\n", "plural\n", ""), text.getLines());
        assertEquals(Range.ofLength(6, 7), text.getLineRange(1));
        assertEquals(Range.ofLength(0, 6), new ItemKey("house\nplural").getLineRangeWithNewline(0));
        assertTrue(text.isEmptyLine(2));
        // Offset 5 is the newline right after "house", so removing it joins the first two lines.
        text.removeNewlineAt(5);
        assertEquals("houseplural\n", text.getText());
    }

    /**
     * Shifts the current moment by whole calendar days and keeps the time of day, so results are
     * only compared after truncation to a day.
     */
    private static Date daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    @Test
    public void workloadCountsOverdueAsTodayAndFillsEmptyDays() {
        // The dates lie 3 days back, today and 2 days ahead.
        List<DatedCount> counts = new DateHistogram(Arrays.asList(daysFromToday(-3), daysFromToday(0), daysFromToday(2)))
                .countByPeriod(TimePeriod.Day, null);

        // The overdue date is counted on today, so the rows run from today to the day after
        // tomorrow: 3 rows, with the empty middle day filled in.
        assertEquals(3, counts.size());
        assertEquals(DateUtils.truncateToDay(new Date()), counts.get(0).getDate());
        // Today has 2 (overdue plus today's date), tomorrow 0, and the day after 1.
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(counts.get(0).getCount(), counts.get(1).getCount(), counts.get(2).getCount()));
    }

    @Test
    public void workloadIsCutAfterTheGivenPercentOfRepetitions() {
        // The row list's current size serves as the day offset, giving today, tomorrow and the day
        // after with counts 5, 3 and 2, a total of 10.
        List<DatedCount> rows = new ArrayList<>();
        for (int count : new int[] { 5, 3, 2 }) {
            rows.add(new DatedCount(daysFromToday(rows.size()), count));
        }

        // Cumulative shares are 50, 80 and 100 percent. At 50 two rows are kept, so reaching
        // exactly 50 with the first row does not end the cut. At 90 all three rows are kept.
        assertEquals(2, DateHistogram.takeCumulativePercent(rows, 50).size());
        assertEquals(3, DateHistogram.takeCumulativePercent(rows, 90).size());
    }

    @Test
    public void intervalsFallIntoPowerOfTwoBuckets() {
        // Edges double up to 16, and an upper edge belongs to the lower bucket. So 0.5 and 1 go to
        // "0-1", 5 and 8 to the fourth bucket, and 9 to "8-16".
        List<IntervalCounter> buckets = HistogramUtils.buildHistogram(Arrays.asList(0.5f, 1f, 5f, 8f, 9f));

        assertEquals(5, buckets.size());
        assertEquals("0-1", buckets.get(0).getKey());
        assertEquals("8-16", buckets.get(4).getKey());
        List<Integer> values = new ArrayList<>();
        for (IntervalCounter bucket : buckets) {
            values.add(bucket.getValue());
        }
        assertEquals(Arrays.asList(2, 0, 0, 2, 1), values);
    }
}
