// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.Authority2;
import cz.mivonex.memo.service.server.AccessControlServerProxy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** The authorities a user holds in a database (all of them, without the database). */
public class AccessControlService implements AccessControlServerProxy {

    public final MemoServer server;

    public AccessControlService(MemoServer server) {
        this.server = server;
    }

    @Override
    public Set<Authority2> getServerUserAuthorities(UUID userId) {
        Set<Authority2> result = new HashSet<>();
        for (MemoServer.UserDb userDb : server.userDatabases.values()) {
            if (userDb.user.uuid.equals(userId)) {
                result.addAll(userDb.authorities);
            }
        }
        return result;
    }

    @Override
    public Set<Authority2> getServerUserAuthorities(UUID userId, UUID databaseId) {
        MemoServer.UserDb userDb = server.findUserDatabase(userId, databaseId);
        return userDb != null ? new HashSet<>(userDb.authorities) : new HashSet<>();
    }
}
