package app.evbelia.vpn;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import unnamed.Equality;
import unnamed.Failure;
import unnamed.FlowFactory;
import unnamed.FlowViews;
import unnamed.ReadableState;
import unnamed.StateCell;
import unnamed.WritableState;

/**
 * Process-wide observable state of the tunnel and its egress IP.
 *
 * Held in a singleton so that the service and the UI in the same process share it.
 */
public final class TunnelState {
    private TunnelState() {
    }

    public static final TunnelState INSTANCE = new TunnelState();

    public enum Phase {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

    /**
     * Why the tunnel is disconnected, when it is.
     */
    public enum StopReason {
        NONE,
        USER,
        REVOKED,
        ENGINE_FAILURE,
        PERMISSION_DENIED
    }

    private static final WritableState _phase = FlowFactory.create(Phase.DISCONNECTED);
    /**
     * Only the on* methods below write these cells. Everyone else reads through read-only views.
     */
    public static final ReadableState<Phase> phase = FlowViews.readOnly((StateCell) _phase);

    private static final WritableState _stopReason = FlowFactory.create(StopReason.NONE);
    public static final ReadableState<StopReason> stopReason = FlowViews.readOnly((StateCell) _stopReason);

    /**
     * Whether traffic through the tunnel has been verified. Distinct from [phase].
     */
    public enum Egress {
        UNKNOWN, VERIFIED, FAILED
    }

    private static final WritableState _egress = FlowFactory.create(Egress.UNKNOWN);
    public static final ReadableState<Egress> egress = FlowViews.readOnly((StateCell) _egress);

    /**
     * The Android always-on VPN / lockdown state, as read from the system. It is only
     * observed, never written.
     */
    public enum Lockdown {
        UNKNOWN, OFF, ALWAYS_ON_ONLY, ON
    }

    private static final WritableState _lockdown = FlowFactory.create(Lockdown.UNKNOWN);
    public static final ReadableState<Lockdown> lockdown = FlowViews.readOnly((StateCell) _lockdown);

    /**
     * The last real lockdown state observed, persisted to SharedPreferences so it
     * survives process death. Never set to UNKNOWN by an observation. */
    private static final WritableState _lastObservedLockdown =
            FlowFactory.create(Lockdown.UNKNOWN);
    public static final ReadableState<Lockdown> lastObservedLockdown = FlowViews.readOnly((StateCell) _lastObservedLockdown);
    private static SharedPreferences lockdownPrefs
            = null;
    private static final String K_LAST_LOCKDOWN = "last_lockdown";

    /**
     * Attach the persistence surface and restore the last observed lockdown state.
     * Only the first call has an effect. */
    public static void attach(Context context) {
        // The null check means later calls keep the first prefs and never reload the saved value.
        if (TunnelState.lockdownPrefs == null) {
            SharedPreferences it = context.getApplicationContext().getSharedPreferences("unify_os_state", 0);
            TunnelState.lockdownPrefs = it;
            String string = it.getString("last_lockdown", null);
            Lockdown saved;
            if (string != null) {
                Object lockdownOrFailure;
                try {
                    lockdownOrFailure = Lockdown.valueOf(string);
                } catch (Throwable th) {
                    lockdownOrFailure = new Failure(th);
                }
                // A stored name that is not a Lockdown constant restores nothing instead of
                // throwing.
                saved = (Lockdown) (lockdownOrFailure instanceof Failure ? null : lockdownOrFailure);
            } else {
                saved = null;
            }
            // A value observed before attach wins. The saved value fills in only while the state
            // is still UNKNOWN.
            if (saved != null && ((StateCell) _lastObservedLockdown).getValue() == Lockdown.UNKNOWN) {
                ((StateCell) _lastObservedLockdown).updateState(null, saved);
            }
        }
    }

    /**
     * The egress IP seen through the tunnel, or null. Held in memory only.
     */
    private static final WritableState _exitIp = FlowFactory.create(null);
    public static final ReadableState<String> exitIp = FlowViews.readOnly((StateCell) _exitIp);

    /**
     * Time of the last successful tunnel connect, or -1 if the tunnel has not connected
     * in this process. Not persisted.
     */
    public static volatile long lastConnectMillis = -1L;
    public static long getLastConnectMillis() {
        return TunnelState.lastConnectMillis;
    }

    /**
     * When the current tunnel session began; 0 when disconnected. Restored by [reattach].
     */
    public static volatile long connectedSinceMillis;
    public static long getConnectedSinceMillis() {
        return TunnelState.connectedSinceMillis;
    }

    /**
     * While the service is not running, derive the lockdown state from the secure settings
     * `always_on_vpn_lockdown` and `always_on_vpn_app` and record it as the last observed
     * state (persisted when it changes). An unreadable setting never yields ON on its own.
     */
    public static void observeFromSettings(Context context) {
        // Skipped entirely while the service is running, and the last observed value is left as it
        // is.
        if (!EvbeLiaService.Companion.isRunning()) {
            ContentResolver resolver = context.getContentResolver();
            Object alwaysOnRaw;
            try {
                alwaysOnRaw = Settings.Secure.getString(resolver, "always_on_vpn_lockdown");
            } catch (Throwable th) {
                alwaysOnRaw = new Failure(th);
            }
            // Only the exact string "1" counts as lockdown on. A null, "0" or unreadable setting
            // counts as off.
            boolean alwaysOnVpnLockdown = Equality.areEqual(alwaysOnRaw instanceof Failure ? null : alwaysOnRaw, "1");

            Object alwaysOnVpnAppRaw;
            try {
                alwaysOnVpnAppRaw = Settings.Secure.getString(resolver, "always_on_vpn_app");
            } catch (Throwable th2) {
                alwaysOnVpnAppRaw = new Failure(th2);
            }

            Lockdown oldValue = (Lockdown) ((StateCell) _lastObservedLockdown).getValue();
            Lockdown lockdown;
            // Example: the app setting equals this package and lockdown is "1", giving ON. The
            // same app with lockdown "0" gives ALWAYS_ON_ONLY. Another package or null gives OFF.
            if (!(alwaysOnVpnAppRaw instanceof Failure)) {
                // ON only when this package is the always-on app and the lockdown bit is set.
                lockdown = !Equality.areEqual(alwaysOnVpnAppRaw, context.getPackageName()) ? Lockdown.OFF : alwaysOnVpnLockdown ? Lockdown.ON : Lockdown.ALWAYS_ON_ONLY;
            } else if (alwaysOnVpnLockdown) {
                // The always-on app could not be read: keep ON only if it was already ON.
                lockdown = oldValue == Lockdown.ON ? Lockdown.ON : Lockdown.OFF;
            } else {
                lockdown = Lockdown.OFF;
            }
            // Written and persisted only on a change, so a repeated reading costs no disk write.
            // This never produces UNKNOWN and never touches the live lockdown state.
            if (lockdown != oldValue) {
                ((StateCell) _lastObservedLockdown).set(lockdown);
                // Before attach there are no prefs, so the value changes in memory but is not
                // persisted.
                SharedPreferences prefs = TunnelState.lockdownPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("last_lockdown", lockdown.name());
                    editor.apply();
                }
            }
        }
    }

    public static ReadableState<Egress> getEgress() {
        return egress;
    }

    public static ReadableState<String> getExitIp() {
        return exitIp;
    }

    public static ReadableState<Lockdown> getLastObservedLockdown() {
        return lastObservedLockdown;
    }

    public static ReadableState<Lockdown> getLockdown() {
        return lockdown;
    }

    public static ReadableState<Phase> getPhase() {
        return phase;
    }

    public static ReadableState<StopReason> getStopReason() {
        return stopReason;
    }

    /** A start was issued; awaiting the engine. */
    public static void onConnecting() {
        ((StateCell) _stopReason).set(StopReason.NONE);
        ((StateCell) _egress).set(Egress.UNKNOWN);
        ((StateCell) _phase).set(Phase.CONNECTING);
    }

    /**
     * The tunnel is down. Clears egress, exit IP and the session start time.
     */
    public static void onDisconnected(StopReason reason) {
        // Keep an already recorded cause: NONE only replaces NONE.
        StopReason current = (StopReason) ((StateCell) _stopReason).getValue();
        // Example: with REVOKED recorded, a NONE call keeps REVOKED, while a later USER call
        // replaces it.
        if (reason != StopReason.NONE || current == StopReason.NONE) {
            ((StateCell) _stopReason).updateState(null, reason);
        }
        ((StateCell) _egress).set(Egress.UNKNOWN);
        ((StateCell) _exitIp).set(null);
        TunnelState.connectedSinceMillis = 0L;
        ((StateCell) _phase).set(Phase.DISCONNECTED);
    }

    /** Teardown has begun. */
    public static void onDisconnecting() {
        ((StateCell) _phase).set(Phase.DISCONNECTING);
    }

    /** Traffic confirmed through the tunnel; remember the egress IP. */
    public static void onEgressConfirmed(String ip) {
        ((StateCell) _exitIp).updateState(null, ip);
        ((StateCell) _egress).set(Egress.VERIFIED);
    }

    /** Record an observed egress IP without changing [_egress]. */
    public static void onEgressObserved(String ip) {
        ((StateCell) _exitIp).updateState(null, ip);
    }

    /** A probe ran and the tunnel is (or is no longer) carrying traffic. */
    public static void onEgressVerified(boolean ok) {
        ((StateCell) _egress).set(ok ? Egress.VERIFIED : Egress.FAILED);
    }

    /** The observed lockdown state. Anything other than [Lockdown.UNKNOWN] is also kept as
     * the last observed state and persisted. */
    public static void onLockdownObserved(Lockdown lockdown) {
        ((StateCell) _lockdown).updateState(null, lockdown);
        // Persisted on every real observation, even when it has not changed, unlike
        // observeFromSettings.
        if (lockdown != Lockdown.UNKNOWN) {
            ((StateCell) _lastObservedLockdown).updateState(null, lockdown);
            SharedPreferences prefs = TunnelState.lockdownPrefs;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("last_lockdown", lockdown.name());
                editor.apply();
            }
        }
    }

    /**
     * A connect was requested. Unless already connecting or connected, resets stop reason,
     * egress and exit IP and moves to CONNECTING.
     */
    public static void onConnectRequested() {
        // Does nothing while a connect is in progress or already up, so a second request keeps the
        // current egress and exit IP.
        if (((StateCell) _phase).getValue() == Phase.CONNECTED || ((StateCell) _phase).getValue() == Phase.CONNECTING) {
            return;
        }
        ((StateCell) _stopReason).set(StopReason.NONE);
        ((StateCell) _egress).set(Egress.UNKNOWN);
        ((StateCell) _exitIp).set(null);
        ((StateCell) _phase).set(Phase.CONNECTING);
    }

    /**
     * The tunnel is up.
     */
    public static void onConnected(long wallClockMillis, long sinceElapsedMillis) {
        // Two clocks: the wall-clock time goes to lastConnectMillis and the elapsed time to
        // connectedSinceMillis. A session length must use the same clock as sinceElapsedMillis.
        TunnelState.lastConnectMillis = wallClockMillis;
        TunnelState.connectedSinceMillis = sinceElapsedMillis;
        ((StateCell) _phase).set(Phase.CONNECTED);
    }

    /**
     * Re-bind to a still-running tunnel after the process was recreated.
     */
    public static void reattach(long elapsedMillis) {
        // Leaves egress and exit IP untouched. lastConnectMillis stays -1 in a recreated process.
        TunnelState.connectedSinceMillis = elapsedMillis;
        ((StateCell) _stopReason).set(StopReason.NONE);
        ((StateCell) _phase).set(Phase.CONNECTED);
    }
}
