package cz.mivonex.memo;

/**
 * An item to convert: its raw text and its question template.
 */
public interface ConversionItem {

    String getRawText();

    /**
     * Returns the question template that belongs to the raw text.
     */
    QuestionTemplate getTextData();
}
