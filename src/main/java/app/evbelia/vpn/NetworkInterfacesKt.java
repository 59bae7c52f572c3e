/*
 * Reports whether Data Saver blocks this app's background data, treating a null manager or a
 * failing query as unrestricted.
 */
package app.evbelia.vpn;

import android.net.ConnectivityManager;

/** Whether Data Saver restricts background data for this app. */
public final class NetworkInterfacesKt {
    public static boolean isConstrained(ConnectivityManager cm) {
        if (cm == null) return false;
        Integer status;
        try {
            status = cm.getRestrictBackgroundStatus();
        } catch (Throwable notSupported) {
            return false;
        }
        // Whitelisted and disabled statuses both count as unrestricted.
        return status != null && status == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
