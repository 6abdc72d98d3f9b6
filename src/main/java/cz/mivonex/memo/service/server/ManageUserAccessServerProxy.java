/*
 * Declares server-side permission checks for a user, each answering with a boolean, and a password
 * change.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.DatabasePermission;
import cz.mivonex.memo.ServerRole;
import cz.mivonex.memo.ServerSettingType;
import cz.mivonex.memo.UserPermission;

import java.util.UUID;

/**
 * Proxy of ManageUserAccess service on server API.
 */
public interface ManageUserAccessServerProxy {

	boolean hasGlobalRole(UUID userId, ServerRole role);

	/**
	 * Each check takes the acting user first, then the role, then the target user, database or
	 * user-database id.
	 */
	boolean hasUserRole(UUID userId, UserPermission role, UUID targetUserId);

	boolean hasDatabaseRole(UUID userId, DatabasePermission role, UUID databaseId);

	boolean hasUserDatabaseRole(UUID userId, ServerSettingType role, UUID userDatabaseId);

	void changePassword(UUID userId, String password);

}
