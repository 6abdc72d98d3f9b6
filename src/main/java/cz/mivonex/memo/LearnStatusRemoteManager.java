/*
 * Exposes learn status data to remote callers, converting internal LearnStatus values to
 * ItemStatus DTOs. The two mapping methods translate the learn service's status-to-action and
 * action-to-status maps; changeElementStatuses loads the user database and the items by id, asks
 * the learn service to create learn items for the action, and returns them as DTOs.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remote access to learn item status statistics.
 */
@Component
@ManagedName("manageItemLearnStatusRemote")
public class LearnStatusRemoteManager implements SecuredPermissionService {

   @Inject
   public ItemDao itemService;

   @Inject
   public LearnStorage userDatabaseService;

   @Inject
   public LearnService learnItemService;

   private Set<Item> loadItems(Set<Long> elementIds) {
      // The linked set keeps the requested id order; each id is looked up and checked with
      // EntityChecks.checkExists before being added.
      final Set<Item> items = new LinkedHashSet<>();
      for (Long elementId : elementIds) {
         final Item item = itemService.findById(elementId);
         EntityChecks.checkExists(item, "Item");
         items.add(item);
      }
      return items;
   }

   private UserDatabase loadUserDatabase(long userDatabaseId) {
      final UserDatabase userDatabase = userDatabaseService.getUserDatabase(userDatabaseId, DatabaseFetchModes.FetchMode.NO);
      EntityChecks.checkExists(userDatabase, "User database");
      return userDatabase;
   }

   @Override
   public Map<ItemStatus, Set<LearnAction>> getRolePermissions() {
      final Map<LearnStatus, Set<LearnAction>> rolePermissions = learnItemService.getItemsByStatus();
      final Map<ItemStatus, Set<LearnAction>> result = new HashMap<>();
      for (Map.Entry<LearnStatus, Set<LearnAction>> entry : rolePermissions.entrySet()) {
         // If two LearnStatus keys convert to the same ItemStatus, the later entry in map
         // iteration order replaces the earlier one.
         result.put(entry.getKey().toDto(), entry.getValue());
      }
      return result;
   }

   @Override
   public Map<LearnAction, Set<ItemStatus>> getPermissionRoles() {
      final Map<LearnAction, Set<LearnStatus>> permissionRoles = learnItemService.getStatusesByUser();
      final Map<LearnAction, Set<ItemStatus>> result = new HashMap<>();
      for (Map.Entry<LearnAction, Set<LearnStatus>> entry : permissionRoles.entrySet()) {
         // Keys stay as they are; only each value set is converted.
         result.put(entry.getKey(), LearnStatus.toDtoSet(entry.getValue()));
      }
      return result;
   }

   @Override
   public List<LearnItemDto> changeElementStatuses(long userDatabaseId, Set<Long> elementIds, LearnAction action) throws AccessDeniedException {
      // The database and every item are loaded and checked before any learn item is created.
      final UserDatabase userDatabase = loadUserDatabase(userDatabaseId);
      final Set<Item> items = loadItems(elementIds);
      return LearnItem.toDtoList(learnItemService.createLearnItems(userDatabase, items, action));
   }
}
