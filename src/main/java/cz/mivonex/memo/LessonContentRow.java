/*
 * Holds one lesson-content row as four strings taken by position from a field array: lesson,
 * subject, item count and examples.
 */
package cz.mivonex.memo;

public class LessonContentRow implements ContentRow {

    public final String lesson;
    public final String subject;
    public final String itemCount;
    public final String examples;

    /**
     * Needs at least four elements, or indexing throws ArrayIndexOutOfBoundsException; extra
     * elements are ignored and the item count stays unparsed text.
     */
    public LessonContentRow(String fields[]) {
        this.lesson = fields[0];
        this.subject = fields[1];
        this.itemCount = fields[2];
        this.examples = fields[3];
    }
    
    public String getItemCount() {
        return itemCount;
    }
    
    public String getSubject() {
        return subject;
    }

    public String getExamples() {
        return examples;
    }
    
    public String getLesson() {
        return lesson;
    }

    @DebugOnly
    @Override
    public String toString() {
        return String.format("LessonContentRow [lesson=%s, subject=%s, items=%s, examples=%s]", lesson, subject, itemCount, examples);        
    }
}
