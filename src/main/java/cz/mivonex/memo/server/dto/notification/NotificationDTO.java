/*
 * Holds a notification with Czech, English and optional German text, an optional URL, a mandatory
 * flag and a validity window. getMessage picks one text from the JVM default locale's language.
 * getKey combines the id with the start time, so the same id with another start time gives a
 * different key. Instances sort by validFrom through compareTo.
 */
package cz.mivonex.memo.server.dto.notification;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationDTO implements Serializable, Comparable<NotificationDTO> {

    public static final long serialVersionUID = 1L;

    /**
     * These codes are resolved through Locale, so they match the form that
     * Locale.getDefault().getLanguage() returns for the comparisons in getMessage.
     */
    public static final String CS = new Locale("cs").getLanguage();
    public static final String SK = new Locale("sk").getLanguage();
    public static final String DE = new Locale("de").getLanguage();

    public Long id;
    public Calendar validFrom;
    public Calendar validTo;
    public boolean mandatory;
    public String messageCz;
    public String messageEn;
    public String messageDe;
    public String url;

    public NotificationDTO() {
    }

    /**
     * Only the Czech and English texts are checked. The German text and URL may be null, and this
     * form leaves the id and both validity dates unset.
     */
    public NotificationDTO(boolean mandatory, String messageCz, String messageEn, String messageDe, String url) {
        Preconditions.checkNotNull(messageCz);
        Preconditions.checkNotNull(messageEn);
        this.mandatory = mandatory;
        this.messageCz = messageCz;
        this.messageEn = messageEn;
        this.messageDe = messageDe;
        this.url = url;
    }

    public NotificationDTO(long id, Date validFrom, Date validTo, boolean mandatory, 
            String messageCz, String messageEn, String messageDe, String url) {
        // The message checks run first in the delegated constructor, then validFrom is checked. A
        // null validTo stays null, and getValidTo returns it as null.
        this(mandatory, messageCz, messageEn, messageDe, url);
        Preconditions.checkNotNull(validFrom);
        this.id = id;
        this.validFrom = DateUtils.toCalendar(validFrom);
        this.validTo = validTo != null ? DateUtils.toCalendar(validTo) : null;
    }

    public Long getId() {
        return id;
    }

    /**
     * Czech and Slovak select messageCz. German selects messageDe when it is present; otherwise
     * German, like every other language, falls back to English. For example, locale "de" with
     * messageDe null returns messageEn.
     */
    public String getMessage() {
        String language = Locale.getDefault().getLanguage();
        // Slovak users get the Czech text
        if (CS.equals(language) || SK.equals(language)) {
            return messageCz;
        }
        if (DE.equals(language) && messageDe != null) {
            return messageDe;
        }
        return messageEn;
    }

    public String getUrl() {
        return url;
    }

    /**
     * For id 5 and validFrom at 1000 ms this gives "5:1000". Without validFrom it gives "5", or
     * "null" when the id is unset.
     */
    public String getKey() {
        if (validFrom != null) {
            return id + ":" + validFrom.getTimeInMillis();
        }
        return String.valueOf(id);
    }

    public String getMessageCz() {
        return messageCz;
    }

    public String getMessageDe() {
        return messageDe;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public Date getValidFrom() {
        return validFrom != null ? DateUtils.convertToDefaultZone(validFrom) : null;
    }

    public Date getValidTo() {
        return validTo != null ? DateUtils.convertToDefaultZone(validTo) : null;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public String toString() {
        return String.format("NotificationDTO [id=%s, messageCz=%s, messageEn=%s, messageDe=%s, url=%s, "
                + "validFrom=%s, validTo=%s, mandatory=%s]",
                id, messageCz, messageEn, messageDe, url, validFrom, validTo, mandatory);
    }

    @Override
    public int compareTo(NotificationDTO another) {
        // Orders by validFrom; when the other notification has no validFrom, the pair compares as
        // equal.
        return another.validFrom != null ? validFrom.compareTo(another.validFrom) : 0;
    }
}
