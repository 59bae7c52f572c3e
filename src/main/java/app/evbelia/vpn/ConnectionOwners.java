/*
 * Maps a connection's protocol and endpoints to the package name of the app that owns it, for the
 * engine. lookupOwner asks ConnectivityManager for the owning UID, then packageFor turns that UID
 * into a package name, caching results in a map locked on itself. Companion.install must run to
 * register an instance with Engine; below API 29 it registers null instead. Lookup failures yield
 * an empty string, not an exception.
 */
package app.evbelia.vpn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import app.evbelia.engine.Engine;
import app.evbelia.engine.OwnerResolver;
import app.evbelia.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * Resolves the package name of the app that owns a connection, via
 * `ConnectivityManager.getConnectionOwnerUid` (API 29+). The UID→package mapping is
 * cached.
 *
 * Below API 29, `install(context)` clears the engine's resolver and owners resolve
 * to an empty string.
 */
public final class ConnectionOwners implements OwnerResolver {

    public static final Companion Companion = new Companion();

    private static final String TAG = "UnifyOwners";
    private final ConnectivityManager cm;
    private final PackageManager pm;
    /**
     * Only non-empty names are cached, so a UID that resolved to nothing is looked up again next
     * time.
     */
    private final HashMap<Integer, String> byUid = new HashMap<>();

    public ConnectionOwners(Context context) {
        this.cm = context.getSystemService(ConnectivityManager.class);
        this.pm = context.getPackageManager();
    }

    @Override
    public String lookupOwner(int protocol, String sourceIp, int sourcePort,
                              String destinationIp, int destinationPort) {
        // getConnectionOwnerUid does not exist before API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || cm == null) return "";
        try {
            int uid = cm.getConnectionOwnerUid(
                    protocol,
                    new InetSocketAddress(InetAddress.getByName(sourceIp), sourcePort),
                    new InetSocketAddress(InetAddress.getByName(destinationIp), destinationPort));
            // INVALID_UID means the platform could not attribute the connection to any app.
            if (uid == android.os.Process.INVALID_UID) return "";
            return packageFor(uid);
        } catch (Exception ignored) {
            return ""; // no owner attributable
        }
    }

    private String packageFor(int uid) {
        synchronized (byUid) {
            String cached = byUid.get(uid);
            if (cached != null) return cached;
        }
        // The lock is not held during the PackageManager call, so two threads may resolve the same
        // UID at once; both store the same value.
        String pkg = "";
        try {
            String[] packages = pm.getPackagesForUid(uid);
            // A shared UID can list several packages; only the first is reported.
            pkg = packages != null && packages.length > 0 ? packages[0] : null;
            if (pkg == null) pkg = "";
        } catch (Exception ignored) {
            // keep the empty owner
        }
        if (!pkg.isEmpty()) {
            synchronized (byUid) { byUid.put(uid, pkg); }
        }
        return pkg;
    }

    public static final class Companion {

        private Companion() {}

        /** Wires the resolver into the engine. Returns whether owner lookup is available (API ≥ 29). */
        public static boolean install(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Log.INSTANCE.i(TAG, "connection owner lookup unavailable below API 29");
                // Clearing the resolver stops any previously installed instance from being used.
                Engine.setOwnerResolver(null);
                return false;
            }
            Engine.setOwnerResolver(new ConnectionOwners(context));
            return true;
        }
    }
}
