package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.lesson.ServerLessonDTO;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageLesson service on server API.
 */
public interface ManageLessonServerProxy {

	/**
	 * Returns lessons assigned to one packet.
	 */
	List<ServerLessonDTO> getServerPacketLessons(UUID packetId);

	/**
	 * Returns all lessons of one database.
	 */
	List<ServerLessonDTO> getServerDatabaseLessons(UUID databaseId);
}
