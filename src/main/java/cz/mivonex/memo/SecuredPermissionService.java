package cz.mivonex.memo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each method carries a PermissionCheck expression; "true" leaves it open to all callers.
 */
public interface SecuredPermissionService {

    // === Permission management methods ===

    @PermissionCheck("true")
    Map<ItemStatus, Set<LearnAction>> getRolePermissions();

    // === Item management methods ===

    @PermissionCheck("hasPermission(#userDatabaseId,'ELEMENT_STATUS_CHANGE')")
    List<LearnItemDto> changeElementStatuses(long userDatabaseId, Set<Long> elementIds, LearnAction action)
            throws AccessDeniedException;

    @PermissionCheck("true")
    Map<LearnAction, Set<ItemStatus>> getPermissionRoles();

}
