package app.evbelia.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.evbelia.MainActivity;
import app.evbelia.R;

import unnamed.Preconditions;

/**
 * Builds the persistent tunnel notification that keeps EvbeLiaService running as a foreground service,
 * and the alert shown when another VPN takes over.
 *
 * The tunnel notification tells the user a tunnel is running and gives a one-tap disconnect action.
 */
public final class TunnelNotification {

    private TunnelNotification() {}

    public static final TunnelNotification INSTANCE = new TunnelNotification();

    public static final String CHANNEL_ID = "unify.tunnel";
    /**
     * Fixed id: update posts under it again, so the foreground notification is replaced in place
     * and no second one is added.
     */
    public static final int NOTIFICATION_ID = 1001;

    /** Separate channel and id for the taken-over alert, so it does not replace the
     *  persistent tunnel notification. */
    public static final String ALERT_CHANNEL_ID = "unify.alerts";
    public static final int ALERT_NOTIFICATION_ID = 1002;

    /** The reconnect tap lands here. */
    public static final String ACTION_RECONNECT = "app.evbelia.RECONNECT";

    /**
     * Ensure the notification channel exists.
     */
    public void ensureChannel(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(NotificationManager.class);
        // Without a NotificationManager this returns quietly and creates nothing.
        if (manager == null) return;

        // The channel id is the key, so repeated calls do not add a second channel. LOW importance
        // keeps this ongoing notification silent.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel_tunnel),
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription(context.getString(R.string.notification_channel_tunnel_desc));
        channel.setShowBadge(false);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    /**
     * Build a foreground-service notification for the current [phase].
     */
    public Notification build(Context context, TunnelState.Phase phase) {
        int titleRes;
        switch (phase) {
            case CONNECTING:
                titleRes = R.string.tunnel_connecting;
                break;
            case CONNECTED:
                titleRes = R.string.tunnel_connected;
                break;
            case DISCONNECTING:
                titleRes = R.string.tunnel_disconnecting;
                break;
            case DISCONNECTED:
                titleRes = R.string.tunnel_disconnected;
                break;
            // Reached only by a Phase constant that is not listed in the cases above.
            default:
                Preconditions.unreachable();
                return null;
        }

        // Tap the notification body → open MainActivity.
        Intent openIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request codes 0, 1 and 2 are each used once in this class, for the open, stop and
        // reconnect intents. FLAG_IMMUTABLE stops the receiver from filling in the intent.
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent.
        PendingIntent contentPending = PendingIntent.getActivity(
                context,
                0,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Disconnect action in the notification shade.
        Intent stopIntent = new Intent(context, EvbeLiaService.class)
                .setAction("app.evbelia.vpn.STOP");
        // getService delivers the STOP action to EvbeLiaService through onStartCommand.
        PendingIntent stopPending = PendingIntent.getService(
                context,
                1,
                stopIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // setOngoing keeps the user from swiping it away. setShowWhen(false) hides the timestamp,
        // because the text shows a state rather than an event.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(titleRes))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentPending)
                .setOngoing(true)
                .setShowWhen(false)
                .setCategory(Notification.CATEGORY_SERVICE)
                .addAction(new Notification.Action.Builder(
                        null,
                        context.getString(R.string.action_disconnect),
                        stopPending
                ).build())
                .build();
        return notification;
    }

    /**
     * Post or update the persistent notification for the given [phase].
     */
    public void update(Context context, TunnelState.Phase phase) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(NotificationManager.class);
        if (manager == null) return;
        manager.notify(NOTIFICATION_ID, build(context, phase));
    }

    /**
     * Tell the user another client took the VPN. Tapping the alert or its action opens
     * MainActivity with [ACTION_RECONNECT]. Posted under its own id, so it does not replace
     * the persistent tunnel notification.
     */
    public void postTakenOver(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(NotificationManager.class);
        if (manager == null) return;

        // The alert channel is created here on every post, because ensureChannel creates only the
        // tunnel channel. DEFAULT importance lets the alert make a sound, unlike the LOW tunnel
        // channel.
        NotificationChannel channel = new NotificationChannel(
                ALERT_CHANNEL_ID,
                context.getString(R.string.notification_channel_alerts),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription(context.getString(R.string.notification_channel_alerts_desc));
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);

        // The same PendingIntent serves the body tap and the Reconnect action. Auto-cancel removes
        // the alert on a body tap, not on an action tap.
        PendingIntent tap = PendingIntent.getActivity(
                context,
                2,
                new Intent(context, MainActivity.class)
                        .setAction(ACTION_RECONNECT)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        Notification notification = new Notification.Builder(context, ALERT_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.vpn_taken_title))
                .setContentText(context.getString(R.string.vpn_taken_body))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_STATUS)
                .addAction(new Notification.Action.Builder(
                        null, context.getString(R.string.action_reconnect), tap
                ).build())
                .build();
        manager.notify(ALERT_NOTIFICATION_ID, notification);
    }

    /**
     * Clear a prior taken-over alert. No-op if none is posted.
     */
    public void clearTakenOver(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(NotificationManager.class);
        if (manager == null) return;
        // Cancels only the alert id. The persistent notification under NOTIFICATION_ID is left
        // alone.
        manager.cancel(ALERT_NOTIFICATION_ID);
    }
}
