package cz.mivonex.memo;

/**
 * Heading row of the content preview: a line of content.csv with a single field.
 */
public class ContentHeadingRow implements ContentRow {

    public final String heading;

    public ContentHeadingRow(String heading) {
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }

    @Override
    public String toString() {
        // The string form is the heading text alone, with nothing added.
        return heading;
    }
}
