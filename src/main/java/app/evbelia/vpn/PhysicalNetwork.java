package app.evbelia.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;

import app.evbelia.util.Log;

/**
 * Binds sockets to the current non-VPN network, so their traffic goes out over the
 * physical network instead of the tunnel.
 */
public final class PhysicalNetwork {

    public static final PhysicalNetwork INSTANCE = new PhysicalNetwork();

    private PhysicalNetwork() {}

    private static final String TAG = "UnifyPhysNet";

    /**
     * The best current non-VPN network with INTERNET: a VALIDATED one if there is one,
     * otherwise the first unvalidated one. Null when there is no such network.
     */
    public Network current(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm == null) return null;
        Network fallback = null;
        // The first VALIDATED network in iteration order wins. The fallback is the first
        // unvalidated one seen, not the best one.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null) continue;
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) continue;
            // NOT_VPN keeps the tunnel itself from being picked, which would loop traffic back
            // into it.
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) continue;
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (fallback == null) fallback = network; // last resort only
                continue;
            }
            return network; // validated physical network
        }
        return fallback;
    }

    /**
     * Pins [fd] to the current physical network. Returns whether a binding was applied:
     * false means no physical network exists or binding failed, and the socket is left
     * unbound. `fromFd` dups the descriptor — the caller's fd stays open and valid.
     */
    public boolean bind(Context context, int fd) {
        Network network = current(context);
        if (network == null) {
            Log.INSTANCE.w(TAG, "no non-VPN network available; socket left unbound");
            return false;
        }
        try {
            // The binding acts on the socket that both descriptors refer to. Closing the dup
            // afterwards leaves that binding, and the caller's fd, in place.
            ParcelFileDescriptor dup = ParcelFileDescriptor.fromFd(fd);
            try {
                network.bindSocket(dup.getFileDescriptor());
            } finally {
                dup.close();
            }
            return true;
        } catch (Throwable failure) {
            // Only the exception type is logged, not its message.
            Log.INSTANCE.w(TAG, "bindSocket failed: " + failure.getClass().getSimpleName());
            return false;
        }
    }
}
