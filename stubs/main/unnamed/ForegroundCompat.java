package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;
import app.evbelia.vpn.TunnelNotification;

/**
 * Stand-in for the app's compat helper that promotes the VPN service on API 34 and later: the
 * tunnel notification (the same id as the older path) with the service type that the manifest
 * declares, through androidx.core's ServiceCompat.
 */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void start(Service service, Notification notification) {
        ServiceCompat.startForeground(service, TunnelNotification.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
    }
}
