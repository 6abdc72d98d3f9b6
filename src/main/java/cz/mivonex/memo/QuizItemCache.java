/*
 * Builds quiz questions for items: each create call first activates any missing ancestors of the
 * item through the located activation service, then asks LearnModeFactory for a strategy of the
 * quiz type using the shared candidate map. Both return null when no strategy exists or generation
 * throws. The candidate map is volatile, set separately and read at each create call.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;

import java.util.Map;

public class QuizItemCache {

	public static final int SIMPLE_QUIZ_TYPE = 5;
  public static final int DEFAULT_QUIZ_TYPE = QuizItemCache.SIMPLE_QUIZ_TYPE;
	public static final int SENTENCE_QUIZ_TYPE = 4;

	public static final int MAX_CANDIDATES = 50;

  public final ElementContainerListener activationService = ServiceLocator.getBean(ElementContainerListener.class);

  public volatile Map<Long, String[]> candidateMap;

  /**
   * Walks upward: when an element has no parent it is activated with argument 1 and its parent
   * reread, then recursion continues while the parent is an Element, stopping at any other
   * container or a still-null parent.
   */
  private void activateAncestors(final Element element) {
    ElementContainer parent = element.getParent();
    if (parent == null) {
      Logger2.debug(this, "Activation of " + element);
      activationService.activate(element, 1);
      parent = element.getParent();
    }
    if (parent instanceof Element) {
      activateAncestors((Element) parent);
    }
  }

  public SentenceQuizQuestion createSentenceQuestion(final Item item) {
    activateAncestors(item);
    final ItemRepository itemStrategy = LearnModeFactory.createForItem(item, SENTENCE_QUIZ_TYPE, candidateMap);
    if (itemStrategy == null) {
      return null;
    }
    try {
      return itemStrategy.getDetail(item);
    } catch (MemoException2 | PrefixedException e) {
      Logger2.error(this, "Sentence quiz question is not generable for: " + item, e);
      return null;
    }
  }

  public void setCandidateMap(Map<Long, String[]> candidateMap) {
    this.candidateMap = candidateMap;
  }

  public ChoiceList createSimpleQuestion(final Item item) {
    activateAncestors(item);
    final ItemRepository itemStrategy = LearnModeFactory.createForItem(item, QuizItemCache.DEFAULT_QUIZ_TYPE, candidateMap);
    if (itemStrategy == null) {
      return null;
    }
    try {
      return itemStrategy.getSummary(item);
    } catch (MemoException2 e) {
      Logger2.error(this, "Simple quiz question is not generable for: " + item, e);
      return null;
    }
  }

}
