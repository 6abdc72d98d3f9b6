package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.util.List;
import java.util.Map;

/**
 * Item repository.
 */
public interface ItemRepository {

    /**
     * Get detailed information about an item.
     *
     * @param item item
     * @return item detail
     */
    SentenceQuizQuestion getDetail(Item item) throws GenerationException, PrefixedException, ItemDataException, NoAnswerException;

    /**
     * Set the labels, mapped by id.
     *
     * @param labels labels by id
     */
    void setLabels(Map<Long, String[]> labels);

    /**
     * Prepare choice list for the given item.
     *
     * @param item item
     * @return choice list
     */
    ChoiceList getSummary(Item item) throws NotEnoughAlternativesException;

    /**
     * Get list of questions for the given item.
     *
     * @param item item
     * @return list of questions
     */
    List<SentenceQuizQuestion> getHistory(Item item) throws GenerationException, PrefixedException, ItemDataException, NoAnswerException;
}
