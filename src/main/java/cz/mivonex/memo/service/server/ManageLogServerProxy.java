/*
 * Declares the server-side log operations: storing item notes, listing and removing stored notes,
 * and writing a log entry.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.log.LogDTO;
import cz.mivonex.memo.server.dto.log.ServerItemNoteDTO;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageLog service on server API.
 */
public interface ManageLogServerProxy {

	void storeItemNote(UUID userDatabaseId, ItemNoteDTO itemNote);

	/**
	 * The trial variant identifies the caller by login string instead of a user-database UUID.
	 */
	void storeItemNoteTrial(String login, ItemNoteDTO itemNote);

	List<ServerItemNoteDTO> getServerItemNotes();

	void removeServerItemNote(UUID itemNoteId);

	void log(LogDTO log);
}
