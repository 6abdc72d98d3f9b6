/*
 * Contract for checking whether a user, given by UUID, holds a named permission on a value, and
 * for looking up authorities and accesses by name.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.security.Authority;
import cz.mivonex.memo.entity.security.AuthorityAccess;

import java.util.UUID;

public interface AuthorityProvider {

    boolean isAuthorized(UUID userUuid, Object value, String permission);
    Authority findAuthority(String name);
    AuthorityAccess findAccess(String name);

}
