package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Looks up learn actions by status and creates learn items for lesson items.
 */
public interface LearnService
{
  Set<LearnAction> getIdsWithStatus(LearnStatus status);

  Map<LearnStatus, Set<LearnAction>> getItemsByStatus();

  /**
   * Keyed by LearnAction; one action may appear with several statuses.
   */
  Map<LearnAction, Set<LearnStatus>> getStatusesByUser();

  /**
   * Creates learn item related to given lesson item.
   * 
   * @return learn item
   */
  LearnItem createLearnItem(UserDatabase user, Item item, LearnAction learnItem) throws AccessDeniedException;

  List<LearnItem> mergeLearnItems(UserDatabase user, Collection<Item> items, Collection<LearnItem> learnItems);
  
  /**
   * Creates learn items related to given lesson items.
   * 
   * @return list of learn items
   */
  List<LearnItem> createLearnItems(UserDatabase user, Collection<Item> items, LearnAction learnItem) throws AccessDeniedException;

  /**
   * Tells whether the given learn action is in the given status.
   */
  boolean hasStatus(LearnStatus status, LearnAction learnItem);

}
