// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.server.dto.notification.NotificationDTO;
import cz.mivonex.memo.service.server.ManageNotificationServerProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Returns the notifications valid now for the user (or for everyone). */
public class NotificationService implements ManageNotificationServerProxy {

    public final MemoServer server;

    public NotificationService(MemoServer server) {
        this.server = server;
    }

    private List<NotificationDTO> valid(UUID user) {
        Date now = new Date();
        List<NotificationDTO> result = new ArrayList<>();
        for (MemoServer.StoredNotification stored : server.notifications) {
            NotificationDTO n = stored.notification;
            boolean forUser = stored.user == null || stored.user.equals(user);
            boolean started = n.getValidFrom() == null || !n.getValidFrom().after(now);
            boolean notEnded = n.getValidTo() == null || !n.getValidTo().before(now);
            if (forUser && started && notEnded) {
                result.add(n);
            }
        }
        return result;
    }

    @Override
    public List<NotificationDTO> getNotifications(String applicationId, UUID userId) {
        return valid(userId);
    }

    @Override
    public List<NotificationDTO> getNotificationsTrial(String applicationId, String activityKey) {
        return valid(null);
    }
}
