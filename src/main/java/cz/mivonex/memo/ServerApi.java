/*
 * Declares the server operations the app calls. They fetch, add, edit and remove users, databases,
 * user-database links, lesson packets, lessons, notes and authorities, and cover authentication
 * and sessions. Entities are mostly addressed by UUID, while the access and role checks and a few
 * listing calls take long identifiers. The interface only declares signatures and extends
 * ServerBase, so behaviour, threading and error handling belong to its implementations.
 */
package cz.mivonex.memo;

import org.springframework.security.core.Authentication;
import androidx.annotation.Nullable;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.database.settings.ServerRoleDTO;
import cz.mivonex.memo.server.dto.lesson.ServerLessonDTO;
import cz.mivonex.memo.server.dto.lesson.ServerLessonPacketDTO;
import cz.mivonex.memo.server.dto.log.ServerItemNoteDTO;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Server facade
 */
public interface ServerApi extends ServerBase {

    /**
     * The access checks below take a long server value together with a permission or role type,
     * and return a boolean rather than a DTO.
     */
    Set<Authority2> getAuthorities(long server);
    List<UserDto> getRoleLessons(AdminRole role);
    List<OpenDatabaseInfo> getUserLessons(long userId);
    List<DatabaseFetchModes> getNotesForUser(String userEmail, long state, NoteType filter);
    List<UserDto> getLessonsByQuery(DatabasePermission user, long revision);
    List<UserDto> getLessonsByFilter(UserDatabaseRole2 permission, long revision);
    List<UserDto> getLessonsByStatus(UserPermission status, long revision);
    boolean hasFilterAccess(long server, UserDatabaseRole2 permission, long user);
    boolean hasStatusAccess(long server, UserPermission status, long user);
    boolean hasLessonAccess(long server, DatabasePermission permission, long lesson);
    AccessRight getAccessRight(UUID lesson, UUID lessonDelete);
    boolean hasRole(long lesson, AdminRole item);
    LessonDatabase addServerNoteWithOwner(String note, long type, NoteType status, NoteStatus owner, UUID lesson);
    ServerLessonPacketDTO addServerLessonPacket(UUID syncDatabase, LessonPacketInfo user, Set<UUID> revision);
    ServerLessonPacketDTO editServerLessonPacket(UUID lessonPacketId, LessonPacketInfo info, Set<UUID> lessonIds);
    void updateServerName(long user, @Nullable String password);
    void updateServerNote(long status, String type, NoteType filter, Validatable state, UUID lesson);
    AccessRight addServerUserAccess(UUID lesson, boolean lessonPacketId, Integer id, UUID info);
    ServerUserDTO editServerUser(UUID usernameId, String newUsername, String newPassword, SupportedLanguage serverPassword);
    ServerDatabaseDTO editServerDatabase(UUID serverDatabaseId, String name, DatabaseSettings2 description);
    ServerUserDatabaseDTO getServerUserDatabase(UUID userLessonPacketId);
    /**
     * Each remove method takes a single UUID and returns void, so callers receive no result object
     * to inspect.
     */
    void removeServerItemNote(UUID itemNoteId);
    void changeServerUserPassword(UUID userId, String newPassword);
    void removeServerDatabase(UUID serverDatabaseId);
    void removeServerUser(UUID userId);
    void removeServerLessonPacket(UUID lessonPacketId);
    void removeServerUserDatabase(UUID userLessonPacketId);
    DatabaseFetchModes joinServerDatabase(UUID id, UUID filter);
    @RuntimeMethodMarker
    Authentication authenticateToServer();
    @RuntimeMethodMarker
    Authentication login(String cachedNumbers, @Nullable String fetchTime);
    /**
     * logout and resetSession take no arguments and return nothing, so any session state they
     * affect is held by the implementation.
     */
    void logout();
    UserDto getServerLesson(UUID lesson, @Nullable String userDatabaseId);
    List<ServerDatabaseDTO> getServerDatabases();
    List<ServerUserDatabaseDTO> getServerUserDatabasesByDatabase(UUID serverDatabaseId);
    List<ServerUserDatabaseDTO> getServerUserDatabases();
    ImportConflicts addServerNote(String userId, long grantId, NoteType allowed, DateCondition source);
    List<ServerLessonDTO> getServerDatabaseLessons(UUID serverDatabaseId);
    List<ServerLessonPacketDTO> getServerUserLessonPackets(UUID userLessonPacketId);
    /**
     * Overloaded with the no-argument form below. The two differ only in the serverDatabaseId
     * parameter.
     */
    List<ServerLessonPacketDTO> getServerLessonPackets(UUID serverDatabaseId);
    List<ServerLessonPacketDTO> getServerLessonPackets();
    List<ServerLessonPacketDTO> getServerNotUsedLessonPackets(UUID userLessonPacketId);
    List<ServerLessonDTO> getServerPacketLessons(UUID lessonPacketId);
    void resetSession();
    ServerUserDTO addServerUser(String editRequest, String tag, SupportedLanguage tokenRepository, @Nullable String value);
    ServerUserDTO getServerUser(UUID userId);
    ServerDatabaseDTO addServerDatabase(String fileName, DatabaseSettings2 settings, UUID userId);
    ServerDatabaseDTO getServerDatabase(UUID serverDatabaseId);
    List<ServerUserDTO> getServerUsers();
    ProgressListener getServerRecord(UUID entityId);
    @ServerOnly
    ProgressListener findServerItem(UUID templateId);
    ProgressListener getServerItem(UUID entityId);
    /**
     * Assign and revoke take the same arguments, a user-lesson-packet UUID and a set of UUIDs, and
     * both return a ServerUserDatabaseDTO.
     */
    ServerUserDatabaseDTO assignServerLessonPackets(UUID userLessonPacketId, Set<UUID> lesson);
    ServerUserDatabaseDTO revokeServerLessonPackets(UUID userLessonPacketId, Set<UUID> lesson);
    Set<Authority2> getServerUserAuthorities(UUID userId);
    List<ServerUserDatabaseDTO> getServerUserDatabasesByUser(UUID userId);
    ServerUserDatabaseDTO addServerUserDatabase(UUID lessonId, UUID PreviousServerLessonPacketToAssign, ServerRoleDTO lesson);
    List<ServerItemNoteDTO> getServerItemNotes();
}
