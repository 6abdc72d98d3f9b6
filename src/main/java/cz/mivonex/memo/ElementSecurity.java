/*
 * Spring Security method rules for element access, each resolving a database and testing a named
 * permission on it before or after the call.
 */
package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;
import org.springframework.security.access.prepost.PreAuthorize;
import java.util.List;

public interface ElementSecurity {

    /**
     * Runs the call first, then drops each returned record whose database lacks ELEMENT_VIEW.
     */
    @PostFilter("hasPermission(filterObject.getDatabase(), 'ELEMENT_VIEW')")
    List<SyncRecord> findViewable();

    @PreAuthorize("hasPermission(#databaseId,'ELEMENT_VIEW')")
    List<SyncRecord> listByDatabase(long databaseId);

    @PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#parentId),'ELEMENT_ADD')")
    SyncRecord createElement(long parentId);

    @PreAuthorize("hasPermission(@manageElementContainerLocal.getDatabase(#folderId),'ELEMENT_EDIT')")
    SyncRecord updateElement(long folderId, String oldName);
}
