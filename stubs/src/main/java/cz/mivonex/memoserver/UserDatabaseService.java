// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.database.settings.ServerRoleDTO;
import cz.mivonex.memo.service.server.ManageUserDatabaseServerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Looks up the memberships of users in databases and their lesson packets. */
public class UserDatabaseService implements ManageUserDatabaseServerProxy {

    public final MemoServer server;

    public UserDatabaseService(MemoServer server) {
        this.server = server;
    }

    private List<ServerUserDatabaseDTO> select(UUID userId, UUID databaseId) {
        List<MemoServer.UserDb> result = new ArrayList<>();
        for (MemoServer.UserDb userDb : server.userDatabases.values()) {
            if ((userId == null || userDb.user.uuid.equals(userId))
                    && (databaseId == null || userDb.database.uuid.equals(databaseId))) {
                result.add(userDb);
            }
        }
        return MemoServer.toDtos(result);
    }

    @Override
    public List<ServerUserDatabaseDTO> getServerUserDatabases() {
        return select(null, null);
    }

    @Override
    public List<ServerUserDatabaseDTO> getServerUserDatabasesByUser(UUID userId) {
        return select(userId, null);
    }

    @Override
    public List<ServerUserDatabaseDTO> getServerUserDatabasesByDatabase(UUID databaseId) {
        return select(null, databaseId);
    }

    @Override
    public ServerUserDatabaseDTO getServerUserDatabase(UUID id) {
        MemoServer.UserDb userDb = server.userDatabases.get(id);
        return userDb != null ? userDb.toDto() : null;
    }

    @Override
    public ServerUserDatabaseDTO getServerUserDatabase(UUID userId, UUID databaseId) {
        MemoServer.UserDb userDb = server.findUserDatabase(userId, databaseId);
        return userDb != null ? userDb.toDto() : null;
    }

    @Override
    public ServerUserDatabaseDTO addServerUserDatabase(UUID userId, UUID databaseId, ServerRoleDTO role) {
        return server.addUserDatabase(server.findAccount(userId), server.databases.get(databaseId)).toDto();
    }

    @Override
    public void removeServerUserDatabase(UUID id) {
        server.userDatabases.remove(id);
    }

    @Override
    public ServerUserDatabaseDTO assignServerLessonPackets(UUID userDatabaseId, Set<UUID> packetIds) {
        MemoServer.UserDb userDb = server.userDatabases.get(userDatabaseId);
        userDb.lessonPackets.addAll(packetIds);
        return userDb.toDto();
    }

    @Override
    public ServerUserDatabaseDTO revokeServerLessonPackets(UUID userDatabaseId, Set<UUID> packetIds) {
        MemoServer.UserDb userDb = server.userDatabases.get(userDatabaseId);
        userDb.lessonPackets.removeAll(packetIds);
        return userDb.toDto();
    }
}
