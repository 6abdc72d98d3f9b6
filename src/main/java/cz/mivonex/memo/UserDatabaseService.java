/*
 * Service contract guarded by Spring Security method rules. getUserSettings and joinServerDatabase
 * carry an expression that always allows the call. addElement needs ELEMENT_ADD, and hasViewAccess
 * and findElements need ELEMENT_VIEW. Each of those permissions is checked on the database that
 * the manageUserDatabaseLocal bean returns for userDatabaseUuid. loadDatabase has no PreAuthorize
 * rule in this interface.
 */
package cz.mivonex.memo;

import org.springframework.security.access.prepost.PreAuthorize;
import java.util.UUID;

public interface UserDatabaseService {

	@PreAuthorize("true")
	ProgressListener getUserSettings(UUID userDatabaseUuid);

	@PreAuthorize("hasPermission(@manageUserDatabaseLocal.getDatabase(#userDatabaseUuid),'ELEMENT_ADD')")
	SyncCounts addElement(UUID targetUuid, UUID userDatabaseUuid);

	@PreAuthorize("hasPermission(@manageUserDatabaseLocal.getDatabase(#userDatabaseUuid),'ELEMENT_VIEW')")
	boolean hasViewAccess(UUID userDatabaseUuid);

	@PreAuthorize("hasPermission(@manageUserDatabaseLocal.getDatabase(#userDatabaseUuid),'ELEMENT_VIEW')")
	SyncCounts findElements(UUID targetUuid, boolean findChildLessons, Integer findChildLevel,
					UUID userDatabaseUuid);

	@PreAuthorize("true")
	DatabaseFetchModes joinServerDatabase(UUID databaseUuid, UUID userDatabaseUuid)
			throws MessageException, UserNameTakenException, MemoException4, DuplicateUserNameException;

	UserDto loadDatabase(UUID userDatabaseUuid, String password)
			throws UserNameTakenException, DatabaseLoadException, MemoException6, DuplicateUserNameException;

}
