/*
 * Declares server-side notification queries since a last-check point.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.server.dto.notification.NotificationDTO;

import java.util.List;
import java.util.UUID;

/**
 * Proxy of ManageNotification service on server API.
 */
public interface ManageNotificationServerProxy {

	/**
	 * lastCheck is passed as a String, and the trial variant selects the database by name instead
	 * of UUID.
	 */
	List<NotificationDTO> getNotifications(String lastCheck, UUID databaseId);

	List<NotificationDTO> getNotificationsTrial(String lastCheck, String databaseName);
}
