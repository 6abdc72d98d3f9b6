package cz.mivonex.memo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import cz.mivonex.memo.notification.NotificationEventReceiver;

/**
 * Plans the notification of pending repetitions: stores the request and sets an alarm that lets
 * NotificationEventReceiver show it at its time.
 */
public class WidgetUpdater {

	public static void update(Context context, NotificationInfo request) {
		// The request is stored before the AlarmManager check, so it is kept even when no alarm
		// can be set.
		AppPreferences.setScheduledNotificationRequest(context, request);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}
		PendingIntent startIntent = NotificationEventReceiver.createStartIntent(context, request);
		// The time is wall-clock milliseconds, and RTC_WAKEUP wakes the device when it is reached.
		alarmManager.set(AlarmManager.RTC_WAKEUP, request.getTime(), startIntent);
		Logger2.info(WidgetUpdater.class, "Notification planned: %s", request);
	}
}
