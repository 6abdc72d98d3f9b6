/*
 * Declares the server-side revision operations: listing a database's revisions or only its
 * unconfirmed ones, confirming a revision, and setting an entity's confirmation status.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.database.ServerRevisionDTO;
import cz.mivonex.memo.server.dto.database.data.ServerConfirmationStatusDTO;
import cz.mivonex.memo.server.dto.sync.SyncEntityDTO;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageRevision service on server API.
 */
public interface ManageRevisionServerProxy {

	List<ServerRevisionDTO> getUnconfirmedRevisions(UUID databaseId);

	List<ServerRevisionDTO> getRevisions(UUID databaseId);

	/**
	 * Confirmation takes the revision and the executing user-database id, and returns the revision
	 * as a DTO.
	 */
	ServerRevisionDTO confirmRevision(UUID revisionId, UUID executingUserDatabaseId);

	SyncEntityDTO setEntityConfirmationStatus(UUID userDatabaseId, UUID entityId,
											  ServerConfirmationStatusDTO status);


}
