// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.log.LogDTO;
import cz.mivonex.memo.server.dto.log.ServerItemNoteDTO;
import cz.mivonex.memo.service.server.ManageLogServerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stores item notes (per user or per trial key) and log records. */
public class LogService implements ManageLogServerProxy {

    public final MemoServer server;

    public LogService(MemoServer server) {
        this.server = server;
    }

    @Override
    public void storeItemNote(UUID userId, ItemNoteDTO itemNote) {
        if (server.findAccount(userId) == null) {
            throw new IllegalArgumentException("Unknown user " + userId);
        }
        server.notes.add(new MemoServer.StoredNote(userId.toString(), itemNote));
    }

    @Override
    public void storeItemNoteTrial(String login, ItemNoteDTO itemNote) {
        server.notes.add(new MemoServer.StoredNote(login, itemNote));
    }

    @Override
    public List<ServerItemNoteDTO> getServerItemNotes() {
        List<ServerItemNoteDTO> result = new ArrayList<>();
        for (MemoServer.StoredNote stored : server.notes) {
            MemoServer.Account account = null;
            try {
                account = server.findAccount(UUID.fromString(stored.owner));
            } catch (IllegalArgumentException e) {
                // a trial key
            }
            result.add(new ServerItemNoteDTO(stored.note.itemUuid, stored.note.message,
                    account != null ? account.uuid : null, null, stored.received));
        }
        return result;
    }

    @Override
    public void removeServerItemNote(UUID itemNoteId) {
        server.notes.removeIf(stored -> itemNoteId.equals(stored.note.itemUuid));
    }

    @Override
    public void log(LogDTO log) {
        server.logs.add(log);
    }
}
