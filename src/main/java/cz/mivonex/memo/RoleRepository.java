/*
 * Role queries and assignments for users, each guarded by Spring Security method annotations.
 * Queries about one user need USER_VIEW on that owner id, and user lists are filtered after the
 * call to those the caller may view. Renaming needs USER_SET on the target, and assignments need
 * the ROLE_ASSIGN permission.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.DatabaseRole;
import cz.mivonex.memo.entity.role.GlobalRole;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.role.UserDatabaseRole;
import cz.mivonex.memo.entity.role.UserRole;

import org.springframework.security.access.prepost.PostFilter;
import org.springframework.security.access.prepost.PreAuthorize;

import java.util.List;
import java.util.Set;

public interface RoleRepository {

	/**
	 * The expression refers to the parameter by its name, so renaming ownerId without updating the
	 * expression breaks the check.
	 */
	@PreAuthorize("hasPermission(#ownerId,'USER_VIEW')")
	Set<Role> getUserRoles(long ownerId);

	@PreAuthorize("hasPermission(#ownerId,'USER_VIEW')")
	boolean hasGlobalRole(long ownerId, AdminRole role);

	@PreAuthorize("hasPermission(#ownerId,'USER_VIEW')")
	boolean hasUserRole(long ownerId, UserPermission permission, long objectId);

	@PreAuthorize("hasPermission(#ownerId,'USER_VIEW')")
	boolean hasDatabaseRole(long ownerId, DatabasePermission permission, long databaseId);

	@PreAuthorize("hasPermission(#ownerId,'USER_VIEW')")
	boolean hasUserDatabaseRole(long ownerId, UserDatabaseRole2 permission, long databaseId);

	/**
	 * PostFilter drops each returned user the caller may not view, so the list can be shorter than
	 * the set of matching users.
	 */
	@PostFilter("hasPermission(filterObject, 'USER_VIEW')")
	List<UserDto> findGlobalRoleUsers(AdminRole role);

	@PostFilter("hasPermission(filterObject, 'USER_VIEW')")
	List<UserDto> findUserRoleUsers(UserPermission permission, long objectId);

	@PostFilter("hasPermission(filterObject, 'USER_VIEW')")
	List<UserDto> findDatabaseRoleUsers(DatabasePermission permission, long databaseId);

	@PostFilter("hasPermission(filterObject, 'USER_VIEW')")
	List<UserDto> findUserDatabaseRoleUsers(UserDatabaseRole2 permission, long databaseId);

	/**
	 * Renaming requires set permission on the target user, the same check as UserServiceSecured.updateUser.
	 */
	@PreAuthorize("hasPermission(#userId,'USER_SET')")
	void updateUserName(long userId, String pseudonym);

	/**
	 * The permission check receives no target object, only the ROLE_ASSIGN name; the id being
	 * changed is not part of it.
	 */
	@PreAuthorize("hasPermission(null,'ROLE_ASSIGN')")
	Set<GlobalRole> assignGlobalRoles(long id, AdminRole... roles);

	@PreAuthorize("hasPermission(null,'ROLE_ASSIGN')")
	Set<UserRole> assignUserRoles(long id, long contextId, UserPermission... permissions);

	@PreAuthorize("hasPermission(null,'ROLE_ASSIGN')")
	Set<DatabaseRole> assignDatabaseRoles(long id, long contextId, DatabasePermission... roles);

	@PreAuthorize("hasPermission(null,'ROLE_ASSIGN')")
	Set<UserDatabaseRole> assignUserDatabaseRoles(long id, long contextId, UserDatabaseRole2... permissions);

}
