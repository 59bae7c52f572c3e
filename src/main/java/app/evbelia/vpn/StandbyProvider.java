package app.evbelia.vpn;

import android.content.Context;

import app.evbelia.engine.TunProvider;

import unnamed.Preconditions;

/**
 * The [TunProvider] used during the warm phase.
 *
 * It opens no interface. Every socket is bound to the physical network, and a socket
 * that cannot be bound is refused rather than left unprotected.
 */
public final class StandbyProvider implements TunProvider {
    private final Context appContext;

    public StandbyProvider(Context context) {
        // Holds the application context, not the caller's, so this provider does not keep an
        // Activity or Service context alive.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public int openTun(String config) {
        // Only EvbeLiaService establishes an interface; the warm phase never asks for one.
        throw new IllegalStateException(
                "StandbyProvider.openTun: the warm phase runs xray only, so nothing should be " +
                        "asking for a VPN interface. An interface can only be established by " +
                        "EvbeLiaService, which installs its own provider.");
    }

    @Override
    public void protectSocket(int fd) {
        // The socket may be used only when bind reports true; a false result goes straight to
        // failure, with no other way of protecting it.
        boolean bound = PhysicalNetwork.INSTANCE.bind(appContext, fd);
        if (!bound) {
            // No physical network to bind to: refuse instead of letting the socket go out unprotected.
            Preconditions.fail("could not bind a warm socket to the physical network; refusing to warm rather than warming unprotected");
        }
    }
}
