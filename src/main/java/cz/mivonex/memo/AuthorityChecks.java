package cz.mivonex.memo;

import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.entity.security.AuthorityRole;
import cz.mivonex.memo.entity.security.LocalAuthorityAccess;

/**
 * Pomocná třída pro kontrolu hodnot v autorizaci.
 */
public class AuthorityChecks {
	/**
	 * Rychlá kontrola na existenci "permission" v autorizaci reprezentované jejím objektem.
	 *
	 * @param authorityAccess reprezentuje uživatelovu autorizaci.
	 * @param ownerId referencovaná entita nebo null v případě globálního oprávnění.
	 * @param permission typ oprávnění, které hledáme
	 */
	public static boolean hasPermission(final LocalAuthorityAccess<?> authorityAccess, final Object ownerId, final String permission) {
		// A null ownerId matches only roles without an owner. A non-null one matches only roles
		// with an equal owner, so a global role never satisfies a local check.
		for (final Role role : authorityAccess.getRoles()) {
			if (ownerId == null) {
				// globální oprávnění
				if (role.getOwnerId() == null && role.getPermissions().contains(permission))
					return true;
			} else {
				// lokální oprávnění
				if (ownerId.equals(role.getOwnerId()) && role.getPermissions().contains(permission)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasRole(final LocalAuthorityAccess<?> authorityAccess, final DatabaseRoleMarker role) {
		for (final Role existingRole : authorityAccess.getRoles()) {
			// Every role is cast to AuthorityRole, so any other Role type fails with
			// ClassCastException.
			final AuthorityRole r = (AuthorityRole) existingRole;
			if (r.getName().equals(role.name()))
				return true;
		}
		return false;
	}

	/**
	 * Both the role name and the description must match, the description against the entity name.
	 * A null description throws.
	 */
	public static boolean hasRoleWithName(final LocalAuthorityAccess<?> authorityAccess, final DatabaseRoleMarker role, final Entity entity) {
		for (final Role existingRole : authorityAccess.getRoles()) {
			final AuthorityRole r = (AuthorityRole) existingRole;
			if (r.getName().equals(role.name()) && r.getDescription().equals(entity.getName()))
				return true;
		}
		return false;
	}
}
