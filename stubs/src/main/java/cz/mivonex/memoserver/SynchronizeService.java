// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.ProgressListener;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;
import cz.mivonex.memo.server.dto.sync.PublishResultDTO;
import cz.mivonex.memo.server.dto.sync.SyncDataDTO;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncEntityDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;
import cz.mivonex.memo.service.server.SynchronizeDatabaseServerProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Publishing stores the elements and lesson elements of a user database's database, stamped with
 * the time they were published; loading returns those published after the caller's last sync.
 * Both report their progress under the caller's progress uuid.
 */
public class SynchronizeService implements SynchronizeDatabaseServerProxy {

    public final MemoServer server;

    public SynchronizeService(MemoServer server) {
        this.server = server;
    }

    private MemoServer.UserDb ownUserDatabase(UUID userDatabaseId) {
        MemoServer.UserDb userDb = server.userDatabases.get(userDatabaseId);
        if (userDb == null) {
            throw new IllegalArgumentException("Unknown user database " + userDatabaseId);
        }
        if (userDb.user != server.currentUser.get()) {
            throw new IllegalStateException("User database " + userDatabaseId + " belongs to another user");
        }
        return userDb;
    }

    private static boolean isNewer(SyncEntityDTO dto, Calendar lastSyncDate) {
        return lastSyncDate == null || dto.getPublished().after(lastSyncDate.getTime());
    }

    @Override
    public boolean isUpdataAvailable(UUID userDatabaseId, Calendar lastSyncDate) {
        MemoServer.Db db = ownUserDatabase(userDatabaseId).database;
        synchronized (db) {
            for (SyncElementDTO dto : db.elements.values()) {
                if (isNewer(dto, lastSyncDate)) return true;
            }
            for (SyncLessonElementDTO dto : db.lessonElements.values()) {
                if (isNewer(dto, lastSyncDate)) return true;
            }
        }
        return false;
    }

    @Override
    public PublishResultDTO publishData(UUID userDatabaseId, SyncDataDTO data, UUID progressUuid) {
        MemoServer.Db db = ownUserDatabase(userDatabaseId).database;
        ProgressListener progress = new ProgressListener(data.getElementDTOs().size() + data.getLessonElementDTOs().size());
        server.progress.put(progressUuid, progress);
        Date now = new Date();
        synchronized (db) {
            for (SyncElementDTO dto : data.getElementDTOs()) {
                dto.setPublished(now);
                db.elements.put(dto.uuid, dto);
                progress.step();
            }
            for (SyncLessonElementDTO dto : data.getLessonElementDTOs()) {
                dto.setPublished(now);
                db.lessonElements.put(dto.uuid, dto);
                progress.step();
            }
        }
        progress.complete();
        return new PublishResultDTO(data.getElementDTOs().size(), data.getLessonElementDTOs().size());
    }

    @Override
    public SyncDataDTO loadData(UUID userDatabaseId, Calendar lastSyncDate, UUID progressUuid) {
        MemoServer.Db db = ownUserDatabase(userDatabaseId).database;
        List<SyncElementDTO> elements = new ArrayList<>();
        List<SyncLessonElementDTO> lessonElements = new ArrayList<>();
        synchronized (db) {
            ProgressListener progress = new ProgressListener(db.elements.size() + db.lessonElements.size());
            server.progress.put(progressUuid, progress);
            for (SyncElementDTO dto : db.elements.values()) {
                if (isNewer(dto, lastSyncDate)) elements.add(dto);
                progress.step();
            }
            for (SyncLessonElementDTO dto : db.lessonElements.values()) {
                if (isNewer(dto, lastSyncDate)) lessonElements.add(dto);
                progress.step();
            }
            progress.complete();
        }
        if (elements.isEmpty() && lessonElements.isEmpty()) {
            return null;
        }
        return new SyncDataDTO(elements, lessonElements, true);
    }

    @Override
    public ProgressListener getProgress(UUID progressUuid) {
        return server.progress.get(progressUuid);
    }

    @Override
    public ServerDatabaseDTO joinServerDatabase(UUID userId, UUID databaseId) {
        MemoServer.UserDb userDb = server.findUserDatabase(userId, databaseId);
        if (userDb == null) {
            throw new IllegalArgumentException("User " + userId + " has no access to database " + databaseId);
        }
        userDb.joined = new Date();
        return userDb.database.toDto();
    }

    @Override
    public ServerUserDTO joinServerUser(UUID userId) {
        MemoServer.Account account = server.findAccount(userId);
        if (account == null) {
            throw new IllegalArgumentException("Unknown user " + userId);
        }
        return account.toDto();
    }

    @Override
    public String getInstruction(String email, String userLogin, String password, String magic,
            ServerUserDatabaseStatisticDTO statistic) {
        throw new UnsupportedOperationException("getInstruction");
    }
}
