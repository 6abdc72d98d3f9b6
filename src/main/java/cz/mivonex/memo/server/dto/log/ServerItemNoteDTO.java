/*
 * Server-side form of an item note: it adds the author's UUID and email and the note time to the
 * item UUID and message. The time is kept as a Calendar built by DateUtils from the given Date,
 * and getTime converts it back through DateUtils. Unlike ItemNoteDTO, this constructor checks no
 * argument, so any field may be null.
 */
package cz.mivonex.memo.server.dto.log;

import cz.mivonex.memo.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServerItemNoteDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public UUID itemUuid;
    public String message;

    public Calendar time;
    public UUID userUuid;
    public String userEmail;

    public ServerItemNoteDTO() {
    }

    public ServerItemNoteDTO(UUID itemUuid, String message, UUID userUuid, String userEmail, Date date) {
        this.itemUuid = itemUuid;
        this.message = message;
        this.userUuid = userUuid;
        this.userEmail = userEmail;
        this.time = DateUtils.toCalendar(date);
    }

    public UUID getItemUuid() {
        return itemUuid;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns a converted Date rather than the stored Calendar itself.
     */
    public Date getTime() {
        return DateUtils.convertToDefaultZone(time);
    }

    public String getUserEmail() {
        return userEmail;
    }

    public UUID getUserUuid() {
        return userUuid;
    }

    @Override
    public String toString() {
        return String.format("ServerItemNoteDTO [itemUuid=%s, message=%s, "
                + "userUuid=%s, userEmail=%s, time=%s]",
                itemUuid, message, userUuid, userEmail, time);
    }
}
