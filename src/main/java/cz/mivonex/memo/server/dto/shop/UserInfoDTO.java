/*
 * Bundles a user's database DTO, an access code and the user's lesson packets. All three are
 * stored as given without checks, and the list reference is shared with the caller.
 */
package cz.mivonex.memo.server.dto.shop;

import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.lesson.ServerLessonPacketDTO;

import java.io.Serializable;
import java.util.List;

public class UserInfoDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public ServerUserDatabaseDTO userDatabase;
    public String accessCode;
    public List<ServerLessonPacketDTO> lessonPackets;

    public UserInfoDTO() {
    }

    public UserInfoDTO(ServerUserDatabaseDTO userDatabase, String accessCode, List<ServerLessonPacketDTO> lessonPackets) {
        this.userDatabase = userDatabase;
        this.accessCode = accessCode;
        this.lessonPackets = lessonPackets;
    }

    public ServerUserDatabaseDTO getUserDatabase() {
        return userDatabase;
    }

    public List<ServerLessonPacketDTO> getLessonPackets() {
        return lessonPackets;
    }

    public String getAccessCode() {
        return accessCode;
    }

    @Override
    public String toString() {
        // Prints only the user database; the access code and the lesson packets do not appear in
        // the text.
        return String.format("UserInfoDTO [userDatabase=%s]",
                userDatabase);
    }
}
