/*
 * Keeps the xray engine pre-started while the tunnel is disconnected. warm registers a
 * StandbyProvider and starts xray with the given config, and drop stops it again. Both are
 * synchronized on the single instance and do nothing unless TunnelState reports DISCONNECTED, so
 * in any other phase they leave the engine alone.
 */
package app.evbelia.domain;

import android.content.Context;

import app.evbelia.engine.Engine;
import app.evbelia.util.Log;
import app.evbelia.vpn.StandbyProvider;
import app.evbelia.vpn.TunnelState;

import unnamed.Failure;
import unnamed.Intrinsics;
import unnamed.Result;
import kotlin.Unit;

public final class EngineStandby {
    public static final int $stable = 0;
    public static final EngineStandby INSTANCE = new EngineStandby();
    private static final String TAG = "UnifyStandby";

    private EngineStandby() {
    }

    public final synchronized boolean warm(Context context, String transportConfig) {
        if (TunnelState.INSTANCE.getPhase().getValue() != TunnelState.Phase.DISCONNECTED) {
            return false;
        }
        // An engine already running with an identical config counts as warm, so repeated calls
        // don't restart it.
        if (Engine.xrayRunning() && Intrinsics.areEqual(Engine.xrayConfig(), transportConfig)) {
            return true;
        }
        try {
            // The standby provider replaces any registered TunProvider before the engine is
            // started.
            Engine.setTunProvider(new StandbyProvider(context));
            if (Engine.xrayRunning()) {
                // A running engine with a different config is stopped first and then restarted
                // with the new one.
                Engine.stopXray();
            }
            Engine.startXray(transportConfig);
            Log.INSTANCE.i(TAG, "transport engine warmed");
            return true;
        } catch (Throwable warn) {
            Log.INSTANCE.w(TAG, "warm failed: " + warn.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Reports only whether xray is running. It checks neither the phase nor the config and does
     * not take the lock.
     */
    public final boolean isWarm() {
        return Engine.xrayRunning();
    }

    public final synchronized void drop() {
        if (TunnelState.INSTANCE.getPhase().getValue() != TunnelState.Phase.DISCONNECTED) {
            return;
        }
        if (!Engine.xrayRunning()) {
            return;
        }
        Object result;
        try {
            Engine.stopXray();
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // A failed stop is logged, yet the "dropped" line below is still written.
        Throwable error = Result.exceptionOrNull(result);
        if (error != null) {
            Log.INSTANCE.w(TAG, "drop: " + error.getClass().getSimpleName());
        }
        Log.INSTANCE.i(TAG, "transport engine dropped");
    }
}
