/*
 * Declares the server-side lesson packet operations: listing all packets, a database's packets or
 * its unused ones, creating, editing and removing packets, changing their lesson sets, and listing
 * a user's packets.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.LessonPacketInfo;
import cz.mivonex.memo.server.dto.lesson.ServerLessonPacketDTO;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Proxy of ManageLessonPacket service on server API.
 */
public interface ManageLessonPacketServerProxy {

	List<ServerLessonPacketDTO> getServerLessonPackets();

	List<ServerLessonPacketDTO> getServerLessonPackets(UUID databaseId);

	List<ServerLessonPacketDTO> getServerNotUsedLessonPackets(UUID databaseId);

	/**
	 * Creating a packet is keyed by the owning database id, while editing, removal and the lesson
	 * changes below are keyed by the packet id.
	 */
	ServerLessonPacketDTO addServerLessonPacket(UUID databaseId, LessonPacketInfo info, Set<UUID> lessonIds);

	ServerLessonPacketDTO editServerLessonPacket(UUID packetId, LessonPacketInfo info, Set<UUID> lessonIds);

	void removeServerLessonPacket(UUID packetId);

	/**
	 * Assigning and revoking take a set of lesson ids and return the packet as a DTO.
	 */
	ServerLessonPacketDTO assignServerLessons(UUID packetId, Set<UUID> lessonIds);

	ServerLessonPacketDTO revokeServerLessons(UUID packetId, Set<UUID> lessonIds);

	List<ServerLessonPacketDTO> getServerUserLessonPackets(UUID userId);
}
