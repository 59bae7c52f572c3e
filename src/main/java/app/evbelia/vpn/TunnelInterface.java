/*
 * Holds at most one ParcelFileDescriptor for the live tunnel in a static field guarded by one
 * lock, so every caller in the process sees the same descriptor. adopt installs a descriptor and
 * closes any it replaces. close detaches the held one and closes it. getFd and isHeld report on
 * it. Each of these touches the field only inside the lock. kernelTunInterfaces works apart from
 * the held descriptor and lists system interfaces whose names begin with "tun".
 */
package app.evbelia.vpn;

import android.os.ParcelFileDescriptor;

import app.evbelia.util.Log;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import unnamed.EmptyItemList;
import unnamed.Failure;
import unnamed.IterableSizes;
import unnamed.ListCopies;
import unnamed.ResultUtils;
import unnamed.StringsCompat;
import kotlin.Unit;

/**
 * The TUN interface held by the live connection.
 *
 * Process-wide: the held descriptor is shared by everything in the process that asks
 * whether the tunnel's interface is still there.
 */
public final class TunnelInterface {
    private TunnelInterface() {
    }

    public static final TunnelInterface INSTANCE = new TunnelInterface();

    private static final String TAG = "EVBELIA";

    /**
     * Guards pfd: every read and write of pfd in this class happens inside synchronized(lock).
     */
    private static final Object lock = new Object();

    /**
     * The held descriptor, or null when none is held. adopt and close are the only methods here
     * that close it.
     */
    private static ParcelFileDescriptor pfd = null;

    /**
     * Hold the connection's interface. Any fd already held is closed first.
     */
    public final void adopt(ParcelFileDescriptor descriptor) {
        synchronized (lock) {
            ParcelFileDescriptor previousPfd = pfd;
            if (previousPfd != null) {
                // The previous fd is read only for the log line. If getFd throws, the Failure
                // wrapper turns it into -1.
                Object fdOrFailure;
                try {
                    fdOrFailure = previousPfd.getFd();
                } catch (Throwable th) {
                    fdOrFailure = new Failure(th);
                }
                int previous;
                if (!(fdOrFailure instanceof Failure)) {
                    previous = ((Number) fdOrFailure).intValue();
                } else {
                    previous = -1;
                }
                Log.INSTANCE.i(TAG, "tun: replacing fd=" + previous + " (a reconnect, not a swap)");
                // A failed close is swallowed, so the new descriptor is still adopted.
                try {
                    previousPfd.close();
                } catch (Throwable th2) {
                    // Closing the replaced descriptor is best effort.
                }
            }
            // The new descriptor is stored whatever happened to the old one, and before its own fd
            // is read for logging.
            pfd = descriptor;
            Object fdOrFailure2;
            try {
                fdOrFailure2 = descriptor.getFd();
            } catch (Throwable th3) {
                fdOrFailure2 = new Failure(th3);
            }
            Log.INSTANCE.i(TAG, "tun: adopted fd=" + (!(fdOrFailure2 instanceof Failure) ? fdOrFailure2 : -1));
        }
    }

    /**
     * Release the held interface. A no-op when none is held.
     */
    public final void close() {
        ParcelFileDescriptor closing;
        // The descriptor is detached under the lock and closed outside it, so a slow close does
        // not block adopt, getFd or isHeld. A second concurrent close finds null and returns.
        synchronized (lock) {
            closing = pfd;
            if (closing == null) {
                return;
            }
            pfd = null;
        }
        Object fdOrFailure;
        try {
            fdOrFailure = closing.getFd();
        } catch (Throwable th) {
            fdOrFailure = new Failure(th);
        }
        // -1 is logged when the fd cannot be read.
        int fd2 = -1;
        if (!(fdOrFailure instanceof Failure)) {
            fd2 = ((Number) fdOrFailure).intValue();
        }
        Object obj;
        try {
            closing.close();
            obj = Unit.INSTANCE;
        } catch (Throwable th2) {
            obj = new Failure(th2);
        }
        // Exactly one of the two log lines runs: info on success, or a warning carrying the
        // exception message on failure.
        if (!(obj instanceof Failure)) {
            Log.INSTANCE.i(TAG, "tun: closed fd=" + fd2);
        }
        Throwable closeError = ResultUtils.exceptionOrNull(obj);
        if (closeError != null) {
            Log.INSTANCE.w(TAG, "tun: close fd=" + fd2 + " failed: " + closeError.getMessage());
        }
    }

    /**
     * The held fd, or -1.
     */
    public final int getFd() {
        synchronized (lock) {
            int fd;
            if (pfd != null) {
                // Reading under the lock means close cannot detach the descriptor between the null
                // check and this read.
                fd = pfd.getFd();
            } else {
                fd = -1;
            }
            return fd;
        }
    }

    public final boolean isHeld() {
        boolean z;
        synchronized (lock) {
            z = pfd != null;
        }
        return z;
    }

    /**
     * Names of the kernel's network interfaces that start with "tun"; empty when they
     * cannot be listed.
     */
    public final List<String> kernelTunInterfaces() {
        // The empty list is returned both when no enumeration is available and when listing
        // throws.
        Object result = EmptyItemList.INSTANCE;
        Object namesOrFailure;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                ArrayList<NetworkInterface> list = Collections.list(en);
                ArrayList<String> names = new ArrayList<>(IterableSizes.sizeHint(list));
                for (NetworkInterface item : list) {
                    names.add(item.getName());
                }
                ArrayList<String> tunNames = new ArrayList<>();
                for (String it : names) {
                    // For example, "tun0" is kept and "wlan0" is dropped.
                    if (StringsCompat.startsWith(it, "tun", false)) {
                        tunNames.add(it);
                    }
                }
                namesOrFailure = ListCopies.copyOf(tunNames);
            } else {
                namesOrFailure = result;
            }
        } catch (Throwable th) {
            namesOrFailure = new Failure(th);
        }
        return (List<String>) (!(namesOrFailure instanceof Failure) ? namesOrFailure : result);
    }
}
