package cz.mivonex.memo;

import org.springframework.security.access.prepost.PostFilter;
import java.util.List;

public interface ElementSecurity {

    /**
     * The result list is filtered after the call, keeping only records whose database grants
     * ELEMENT_VIEW.
     */
    @PostFilter("hasPermission(filterObject.getDatabase(), 'ELEMENT_VIEW')")
    List<SyncRecord> findViewable();

    @uga("hasPermission(#databaseId,'ELEMENT_VIEW')")
    List<SyncRecord> listByDatabase(long databaseId);

    /**
     * Permission is checked on the database resolved from the parent container id.
     */
    @uga("hasPermission(@manageElementContainerLocal.getDatabase(#parentId),'ELEMENT_ADD')")
    SyncRecord createElement(long parentId);

    @uga("hasPermission(@manageElementContainerLocal.getDatabase(#folderId),'ELEMENT_EDIT')")
    SyncRecord updateElement(long folderId, String oldName);
}
