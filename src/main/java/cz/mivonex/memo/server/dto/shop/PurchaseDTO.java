/*
 * Pairs a user's info with a list of lesson packets for one purchase; neither argument is checked,
 * and the list reference is stored as passed, not copied.
 */
package cz.mivonex.memo.server.dto.shop;

import cz.mivonex.memo.server.dto.lesson.ServerLessonPacketDTO;

import java.io.Serializable;
import java.util.List;

public class PurchaseDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public UserInfoDTO userInfo;
    public List<ServerLessonPacketDTO> lessonPackets;

    public PurchaseDTO() {
    }

    public PurchaseDTO(UserInfoDTO userInfo, List<ServerLessonPacketDTO> lessonPackets) {
        this.userInfo = userInfo;
        this.lessonPackets = lessonPackets;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public List<ServerLessonPacketDTO> getLessonPackets() {
        return lessonPackets;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each packet's toString appears in the
        // output.
        return String.format("PurchaseDTO [userInfo=%s, lessonPackets=%s]",
                userInfo, lessonPackets);
    }
}
