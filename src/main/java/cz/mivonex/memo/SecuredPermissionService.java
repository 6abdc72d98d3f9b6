package cz.mivonex.memo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each method carries an AccessRule expression; "true" leaves it open to all callers.
 */
public interface SecuredPermissionService {

    // === Permission management methods ===

    @AccessRule("true")
    Map<ItemStatus, Set<LearnAction>> getRolePermissions();

    // === Item management methods ===

    @AccessRule("hasPermission(#userDatabaseId,'ELEMENT_STATUS_CHANGE')")
    List<LearnItemDto> changeElementStatuses(long userDatabaseId, Set<Long> elementIds, LearnAction action)
            throws AccessDeniedException;

    @AccessRule("true")
    Map<LearnAction, Set<ItemStatus>> getPermissionRoles();

}
