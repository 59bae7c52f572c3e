package app.evbelia.vpn;

import android.os.ParcelFileDescriptor;

import app.evbelia.util.Log;

import kotlin.Unit;

/**
 * The shared [Prestager] for the TUN file descriptor. Its progress messages go to the app log.
 */
public final class TunPrestageKt {
    /**
     * One Prestager for the whole process, shared by every caller of getTunPrestage. Its messages
     * are logged at info level under the EVBELIA tag.
     */
    private static final Prestager<ParcelFileDescriptor> TunPrestage =
            new Prestager<ParcelFileDescriptor>(TunPrestageKt::logTunPrestage);

    private static Unit logTunPrestage(String message) {
        Log.INSTANCE.i("EVBELIA", message);
        return Unit.INSTANCE;
    }

    public static final Prestager<ParcelFileDescriptor> getTunPrestage() {
        return TunPrestage;
    }
}
