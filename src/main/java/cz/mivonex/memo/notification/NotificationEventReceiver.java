/*
 * Shows or cancels the single scheduled notification stored in AppPreferences. createStartIntent
 * and createDeleteIntent build broadcast PendingIntents aimed at this receiver that carry only
 * ACTION_START or ACTION_DELETE. When one fires, onReceive reloads the stored NotificationInfo and
 * either posts it, creating the channel on Android O and later, or cancels it by id. Both paths
 * then clear the stored request. A tap on the posted notification opens the activity that the
 * request names, if it names one.
 */
package cz.mivonex.memo.notification;

import androidx.annotation.NonNull;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.NotificationInfo;
import androidx.core.app.NotificationManagerCompat;
import cz.mivonex.memo.R;
import cz.mivonex.memo.RepeatNotificationRequest;

public class NotificationEventReceiver extends BroadcastReceiver {

    /**
     * The same id is used to create the channel and to build notifications on API 26+, so the two
     * must match.
     */
    public static final String CHANNEL_ID = "MEMO_NOTIFICATION_CHANNEL_ID";

    /**
     * Matched exactly in onReceive; a broadcast with any other action is ignored and leaves the
     * stored request in place.
     */
    public static final String ACTION_START = "ACTION_START_NOTIFICATION";
    public static final String ACTION_DELETE = "ACTION_DELETE_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.logMessage(this, "Received notification: " + action);

        NotificationInfo notificationRequest;
        try {
            notificationRequest = AppPreferences.getScheduledNotificationRequest(context);
        } catch (Exception e) {
            // Clearing the stored value means the next broadcast finds null instead of failing on
            // the same data again.
            Logger2.logError(this, "Notification deserialization failed", e);
            AppPreferences.setScheduledNotificationRequest(context, null);
            return;
        }
        // A null request means nothing is scheduled, so the broadcast is ignored.
        if (notificationRequest != null) {
            if (ACTION_START.equals(action)) {
                showNotification(notificationRequest, context);
            } else if (ACTION_DELETE.equals(action)) {
                cancelNotification(notificationRequest, context);
            }
        }
    }

    @NonNull
    public static PendingIntent createBroadcast(Context context, Intent intent) {
        // With request code 0, PendingIntents are told apart by intent fields such as the action,
        // not by extras. Start and delete therefore get separate PendingIntents, and a repeat call
        // with the same action reuses the existing one. Android 12+ requires an explicit
        // mutability flag.
        final int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }

    @NonNull
    public static PendingIntent createStartIntent(Context context, NotificationInfo info) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START);
        return createBroadcast(context, intent);
    }

    @NonNull
    public static PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_DELETE);
        return createBroadcast(context, intent);
    }

    /**
     * From API 26 a notification without a channel is not shown; older versions use the
     * constructor without a channel.
     */
    private Notification.Builder newBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    /**
     * Cancels by the same id that showNotification passed to notify, then clears the stored
     * request.
     */
    private void cancelNotification(NotificationInfo notificationRequest, Context context) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        nm.cancel(notificationRequest.getId());
        AppPreferences.setScheduledNotificationRequest(context, null);
    }

    private void showNotification(NotificationInfo notificationRequest, Context context) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);

        // Creating a channel that already exists with the same values does nothing, so calling
        // this on every show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.set_notifications);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }

        Notification notification = buildNotification(notificationRequest, context);
        // Notifying with an id that is already showing replaces that notification.
        nm.notify(notificationRequest.getId(), notification);

        // After this, a later ACTION_DELETE finds no stored request and does nothing, unless a new
        // request has been stored.
        AppPreferences.setScheduledNotificationRequest(context, null);
    }

    private Notification buildNotification(NotificationInfo notificationRequest, Context context) {
        // May be null; the notification then has no tap action, and setAutoCancel only matters
        // when there is one.
        PendingIntent startIntent = createContentIntent(notificationRequest, context);

        Notification.Builder builder = newBuilder(context)
                .setContentTitle(notificationRequest.getTitle(context))
                .setContentText(notificationRequest.getText(context))
                .setSmallIcon(notificationRequest.getSmallIcon(context))
                .setContentIntent(startIntent)
                .setAutoCancel(true);

        return builder.build();
    }

    private PendingIntent createContentIntent(NotificationInfo notificationRequest, Context context) {
        Class activityClass = notificationRequest.getActivityClass();
        // The request names no activity, so there is nothing to open.
        if (activityClass == null) {
            return null;
        }
        Intent contentIntent = new Intent(context, activityClass);
        // If the activity is already in the task, activities above it are finished and the
        // existing instance gets onNewIntent instead of a new instance being created.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only repeat requests carry this extra.
        if (notificationRequest instanceof RepeatNotificationRequest) {
            contentIntent.putExtra("ACTION_START_REPEAT", true);
        }
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. For example, after
        // a repeat notification, a plain notification for the same activity removes
        // ACTION_START_REPEAT from the shared PendingIntent.
        return PendingIntent.getActivity(context, 0, contentIntent, flag);
    }
}
