package app.evbelia.vpn

import android.content.Context
import android.content.Intent
import android.net.IpPrefix
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import app.evbelia.R
import app.evbelia.data.AppContainer
import app.evbelia.domain.TunnelController
import app.evbelia.engine.Engine
import app.evbelia.engine.EngineHost
import app.evbelia.engine.TunProvider
import app.evbelia.engine.awaitReady
import app.evbelia.engine.start
import app.evbelia.util.Diagnostics
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState.Lockdown
import app.evbelia.vpn.TunnelState.Phase
import app.evbelia.vpn.TunnelState.StopReason
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ForegroundCompat

class EvbeLiaService : VpnService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other connect or reapply
     * coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var networkWatcher: NetworkWatcher? = null
    private val tunProvider = AndroidTunProvider()
    private val lock = Any()

    /** The start id of the most recent start command; -1 until the first one arrives. */
    @Volatile
    private var latestStartId: Int = -1

    override fun onCreate() {
        super.onCreate()
        // The newest instance replaces any earlier one, which onDestroy relies on to tell a
        // superseded instance apart.
        liveInstance = this
        // The system may start the tunnel without the activity (always-on), so the support-log
        // switch is applied here too.
        Diagnostics.INSTANCE.init(this)
        TunnelState.attach(this)
        TunnelNotification.INSTANCE.ensureChannel(this)
        EngineHost.start(this)
        // Registered before any connect can launch, since startSingbox opens the tunnel through
        // this provider.
        Engine.setTunProvider(tunProvider)
        // Capture the Go side's output before anything that can fail runs.
        Engine.setLogSink(EngineLogSink.INSTANCE)
        // Lets the engine describe the machine's interfaces.
        Engine.setInterfaceLister(AndroidInterfaceLister(this))
    }

    override fun onDestroy() {
        // Stopping a superseded instance must not tear down the one now running.
        if (liveInstance === this) {
            teardown(reason = StopReason.NONE, restartId = null)
            liveInstance = null
        } else {
            Log.i(TAG, "onDestroy of a superseded instance; leaving the live one alone")
        }
        scope.cancel()
        super.onDestroy()
    }

    override fun onRevoke() {
        Log.w(TAG, "VPN permission revoked (another VPN took over, or the user revoked it)")
        teardown(reason = StopReason.REVOKED, restartId = latestStartId)
        TunnelNotification.INSTANCE.postTakenOver(this)
        super.onRevoke()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Volatile because it is written on the main thread and read from coroutines on
        // Dispatchers.Default.
        latestStartId = startId
        // Promote to foreground before any work, including the stray-intent teardown below.
        goForeground(TunnelState.phase.value)
        when (intent?.action) {
            ACTION_START -> {
                val config = intent.getStringExtra(EXTRA_SINGBOX_CONFIG).orEmpty()
                // A start needs both configs; a missing Xray config is refused.
                val xray = intent.getStringExtra(EXTRA_XRAY_CONFIG)

                if (!xray.isNullOrBlank() && config.isNotBlank()) {
                    // Flip phase, clear the taken-over notice and promote before the first await.
                    TunnelState.onConnecting()
                    TunnelNotification.INSTANCE.clearTakenOver(this)
                    goForeground(Phase.CONNECTING)
                    scope.launch { connect(xray, config) }
                } else {
                    Log.e(TAG, "start without both configs; refusing")
                    teardown(reason = StopReason.ENGINE_FAILURE, restartId = latestStartId)
                }
            }
            ACTION_REAPPLY -> {
                val config = intent.getStringExtra(EXTRA_SINGBOX_CONFIG).orEmpty()
                // The Xray config travels with a settings change so that a topology edit
                // can reach the transport behind the unchanged sing-box router. Apply it first.
                val xray = intent.getStringExtra(EXTRA_XRAY_CONFIG)
                val warm = intent.getStringExtra(EXTRA_XRAY_WARM_TAG)
                val closeTunnelled = intent.getBooleanExtra(EXTRA_XRAY_CLOSE_TUNNELLED, false)
                if (config.isNotBlank()) {
                    scope.launch {
                        // Both swaps run in one coroutine, so the Xray patch always finishes
                        // before the router swap starts; each takes the lock on its own.
                        if (!xray.isNullOrBlank()) swapXray(xray, warm, closeTunnelled)
                        swapSingbox(config)
                    }
                } else {
                    // Nothing to swap to; the running tunnel is left alone.
                    Log.e(TAG, "reapply without a config; ignoring")
                }
            }
            ACTION_STOP -> teardown(reason = StopReason.USER, restartId = latestStartId)
            VpnService.SERVICE_INTERFACE -> {
                // Always-on start from the OS: it carries no extras, so the AppContainer supplies
                // the configs.
                if (TunnelState.phase.value == Phase.CONNECTED) {
                    Log.i(TAG, "always-on start with a tunnel already up; ignoring")
                } else {
                    Log.i(TAG, "always-on start from the OS; connecting from persisted state")
                    TunnelState.onConnecting()
                    TunnelNotification.INSTANCE.clearTakenOver(this)
                    goForeground(Phase.CONNECTING)
                    scope.launch { connectForAlwaysOn() }
                }
            }
            else -> {
                // A stray intent while connected must not tear down a live tunnel.
                if (TunnelState.phase.value != Phase.CONNECTED) {
                    Log.w(TAG, "onStartCommand with action=${intent?.action}; stopping")
                    teardown(reason = StopReason.NONE, restartId = latestStartId)
                } else {
                    Log.w(TAG, "onStartCommand with action=${intent?.action} while connected; ignoring rather than tearing down a live tunnel")
                }
            }
        }
        // NOT_STICKY: a killed process does not restart the service.
        return START_NOT_STICKY
    }

    private suspend fun connect(xrayConfig: String, singboxConfig: String) {
        val started = System.nanoTime()

        // Engine calls need a ready host; a cold always-on start can arrive before it is.
        if (EngineHost.awaitReady() == EngineHost.Readiness.FAILED) {
            Log.e(TAG, "engine unavailable; cannot connect")
            teardown(reason = StopReason.ENGINE_FAILURE, restartId = latestStartId)
            return
        }

        // The tunnel is built during startSingbox via the Engine.tunProvider registered in onCreate,
        // using the TunSpec JSON carried by the sing-box config's tun inbound.
        try {
            synchronized(lock) {
                // A teardown that ran before this point has already ended the tunnel.
                if (TunnelState.phase.value == Phase.DISCONNECTED) {
                    Log.i(TAG, "connect skipped: tunnel was stopped"); return
                }
                startNetworkWatcher()
                // Arm the speculative open first so it overlaps the rest of bring-up.
                tunPrestage.arm(noBackupFilesDir, singboxConfig, tunProvider::establishFromSpec)

                Engine.checkConfig("xray", xrayConfig)
                Engine.checkConfig("singbox", singboxConfig)

                // An unchanged config under a running core is kept as is, so a reconnect does not
                // restart Xray.
                if (!Engine.xrayRunning()) {
                    Engine.startXray(xrayConfig)
                } else if (Engine.xrayConfig() != xrayConfig) {
                    // A different config under a live core: restart it rather than keep the old transport.
                    Engine.stopXray(); Engine.startXray(xrayConfig)
                }

                val slot = Engine.nextCacheSlot()
                Engine.startSingbox(singboxConfig, tunFdForEngine(), slot)

                // Drops any prestaged descriptor that openTun did not take during startSingbox.
                tunPrestage.discard()

                // Nanoseconds to whole milliseconds, truncating: 1_234_567_890 ns gives 1234 ms.
                val ms = (System.nanoTime() - started) / 1_000_000
                TunnelState.onConnected(System.currentTimeMillis(), SystemClock.elapsedRealtime())
                goForeground(Phase.CONNECTED)

                Log.i(TAG, "tunnel up in ${ms}ms")
            }
        } catch (t: Throwable) {
            Log.e(TAG, "connect failed", t)
            teardown(reason = StopReason.ENGINE_FAILURE, restartId = latestStartId)
        }
    }

    private fun goForeground(phase: Phase) {
        // Re-read the lockdown state with every notification update.
        publishLockdown()
        val notification = TunnelNotification.INSTANCE.build(this, phase)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.start(this, notification)
        } else {
            // The same notification id on every call makes each phase update replace the previous
            // notification.
            startForeground(TunnelNotification.NOTIFICATION_ID, notification)
        }
    }

    private fun startNetworkWatcher() {
        // Idempotent: a second connect keeps the existing watcher.
        if (networkWatcher != null) return
        val watcher = NetworkWatcher(this)
        watcher.start()
        networkWatcher = watcher
    }

    private fun teardown(reason: StopReason, restartId: Int?) {
        synchronized(lock) {
            // Skipping this when already disconnected keeps a repeated teardown from moving the
            // phase backwards.
            if (TunnelState.phase.value != Phase.DISCONNECTED) TunnelState.onDisconnecting()
            networkWatcher?.stop()
            networkWatcher = null
            // Engine stop order: sing-box before Xray.
            runCatching { Engine.stopSingbox() }.onFailure { Log.w(TAG, "stopSingbox: ${it.message}") }
            runCatching { Engine.stopXray() }.onFailure { Log.w(TAG, "stopXray: ${it.message}") }
            // Cancel the speculative open before closing the interface.
            tunPrestage.discard()
            TunnelInterface.INSTANCE.close()

            // Log what the engine and the kernel still report after teardown.
            val engineFd = runCatching { Engine.singboxTunFD() }.getOrDefault(-99)
            val leaked = TunnelInterface.INSTANCE.kernelTunInterfaces()
            Log.i(TAG, "teardown: singboxTunFD=$engineFd interfaces=$leaked")

            TunnelState.onDisconnected(reason)
            // The VPN slot is gone, so the last observed lockdown state no longer applies.
            TunnelState.onLockdownObserved(Lockdown.UNKNOWN)
        }
        // Runs outside the lock so engine shutdown and the foreground removal are not held
        // together.
        stopForeground(STOP_FOREGROUND_REMOVE)
        // A null restartId (from onDestroy) skips stopSelfResult entirely; otherwise it only stops
        // the service when restartId is still the newest start id.
        if (restartId != null && !stopSelfResult(restartId)) {
            // A newer start is already pending; stopping here would discard it.
            Log.i(TAG, "teardown: a newer start arrived; not stopping")
        }
    }

    /**
     * Always -1, so startSingbox in connect never receives a descriptor and opens the interface
     * through tunProvider.openTun.
     */
    private fun tunFdForEngine(): Int = -1

    /** The process's one tun prestager, and the spec helpers of [EvbeLiaServiceKt]. */
    private val tunPrestage: Prestager<ParcelFileDescriptor> get() = TunPrestageKt.getTunPrestage()
    private fun JSONObject.stringList(key: String): List<String> = EvbeLiaServiceKt.stringList(this, key)
    private fun String.splitCidr() = EvbeLiaServiceKt.splitCidr(this)

    // Reapply a (possibly edited) sing-box config over the SAME live TUN: stop the router and
    // start it again on the held descriptor, so settings apply without reconnecting.
    //
    // Skipped when not connected, when no descriptor is held, and when the config is unchanged.
    internal fun swapSingbox(config: String) {
        synchronized(lock) {
            if (TunnelState.phase.value != Phase.CONNECTED) {
                Log.i(TAG, "reapply skipped: not connected"); return
            }
            // The live TUN is this service's own descriptor, the one openTun established.
            val tun = TunnelInterface.INSTANCE.fd
            if (tun < 0) {
                Log.w(TAG, "reapply skipped: no descriptor held"); return
            }
            // Compared as exact strings: any textual difference, even a reordering, counts as a
            // change and restarts the router.
            if (Engine.singboxConfigJSON() == config) {
                Log.i(TAG, "settings applied: router unchanged, no restart")
                return
            }
            val ns = System.nanoTime()
            // A bad render is refused before the running engine is touched.
            try {
                Engine.checkConfig("singbox", config)
            } catch (t: Throwable) {
                Log.e(TAG, "reapply rejected a bad render; keeping the live config", t)
                return
            }

            try {
                try {
                    // openTun reads this flag while startSingbox runs, so it must be set before
                    // the restart below; with it set, the engine is handed back the held
                    // descriptor instead of a new interface being established.
                    swapping = true
                    Engine.stopSingbox()
                    try {
                        // Each start takes a fresh cache slot, including the retry.
                        Engine.startSingbox(config, tun, Engine.nextCacheSlot())
                    } catch (t: Throwable) {
                        // One retry before the swap is declared dead.
                        Log.w(TAG, "reapply start failed once (${t.javaClass.simpleName}); retrying")
                        Engine.startSingbox(config, tun, Engine.nextCacheSlot())
                    }
                    // A swap that bound a fresh descriptor is a reconnect, not a seamless swap.
                    val after = Engine.singboxTunFD()
                    val ms = (System.nanoTime() - ns) / 1_000_000
                    if (after != tun) {
                        Log.e(TAG, "settings applied in ${ms}ms but the interface was REPLACED (expected fd=$tun, engine reports $after) -- this was a reconnect, not a seamless swap")
                    } else {
                        Log.i(TAG, "settings applied in ${ms}ms over fd=$tun (no reconnect)")
                    }
                } catch (t: Throwable) {
                    // The engine is stopped once this runs. With the kill switch on, the held
                    // interface stays up and blocks traffic until a reconnect replaces it;
                    // without it, the tunnel is torn down.
                    Log.e(TAG, "reapply failed after stopping the engine; " + if (killSwitch) "blocking traffic" else "tearing down", t)
                    // The lock is already held here; JVM monitors are reentrant, so teardown's own
                    // synchronized block runs on this thread without blocking.
                    if (!killSwitch) teardown(reason = StopReason.ENGINE_FAILURE, restartId = latestStartId)
                }
            } finally {
                // Every exit stands the swap down.
                swapping = false
            }
        }
    }

    /**
     * Apply an edited transport chain by patching the running Xray core in place -- no restart.
     * When the core refuses the patch, Xray is restarted with the new config instead.
     */
    internal fun swapXray(config: String, warmTag: String?, xrayCloseTunnelled: Boolean) {
        synchronized(lock) {
            if (TunnelState.phase.value != Phase.CONNECTED) {
                Log.i(TAG, "xray reapply skipped: not connected")
                return
            }
            // An identical config is dropped without a log or a config check.
            if (Engine.xrayConfig() == config) return
            // A malformed render must not disturb the live core: refuse it before either
            // path can run.
            try {
                Engine.checkConfig("xray", config)
            } catch (t: Throwable) {
                Log.e(TAG, "xray reapply rejected a bad render; keeping the live config", t)
                return
            }

            // The patch succeeds or the restart runs. A failed restart leaves the tunnel
            // failing closed behind sing-box.
            val t0 = System.nanoTime()
            try {
                // A missing warm tag is passed as an empty string.
                val note = Engine.patchXray(config, warmTag ?: "", PATCH_WARM_DEADLINE_MS, xrayCloseTunnelled)
                val ms = (System.nanoTime() - t0) / 1_000_000
                Log.i(TAG, "transport chain patched in place in ${ms}ms (no restart) $note")
            } catch (t: Throwable) {
                Log.i(TAG, "transport chain not patchable (${t.message}); restarting xray")
                try {
                    Engine.stopXray()
                    Engine.startXray(config)
                    val ms = (System.nanoTime() - t0) / 1_000_000
                    Log.i(TAG, "transport chain applied in ${ms}ms")
                } catch (t: Throwable) {
                    Log.e(TAG, "xray reapply failed; the tunnel fails closed behind sing-box", t)
                }
            }
        }
    }

    /**
     * Opens the tunnel descriptor for the engine and protects its outbound sockets.
     * The descriptor is held by [TunnelInterface] and closed by TunnelInterface.INSTANCE.close() at teardown.
     */
    internal inner class AndroidTunProvider : TunProvider {
        @Throws(IOException::class, InterruptedException::class, JSONException::class)
        override fun openTun(spec: String): Int {
            // A settings swap hands the live descriptor back.
            if (swapping) {
                val held = TunnelInterface.INSTANCE.fd
                if (held >= 0) {
                    Log.i(TAG, "tun: reusing fd=$held for a settings swap")
                    return held
                }
                Log.w(TAG, "tun: swap asked to reuse, but nothing is held; establishing")
            }
            val t0 = SystemClock.elapsedRealtime()
            // Take only a descriptor opened for this exact spec.
            val pre = tunPrestage.take(spec)
            if (pre != null) {
                TunnelInterface.INSTANCE.adopt(pre)
                Log.i(TAG, "tun: established in ${SystemClock.elapsedRealtime() - t0}ms (prestaged)")
                return pre.fd
            }
            val pfd = establishFromSpec(spec)
            TunnelInterface.INSTANCE.adopt(pfd)
            // Never remember the spec from a swap.
            if (!swapping) tunPrestage.remember(spec)
            Log.i(TAG, "tun: established in ${SystemClock.elapsedRealtime() - t0}ms")
            return pfd.fd
        }

        override fun protectSocket(socket: Int) {
            // Failing this is warned, not swallowed.
            val ok = this@EvbeLiaService.protect(socket)
            // A refused protect is only logged; the socket is still used.
            if (!ok) Log.w(TAG, "protect() refused a socket -- possible tunnel recursion")
        }

        /**
         * Build and establish the tunnel descriptor from a sing-box `TunSpec`: MTU, addresses,
         * routes, route exclusions, DNS servers and split-tunnel packages.
         */
        fun establishFromSpec(specJson: String): ParcelFileDescriptor {
            val spec = JSONObject(specJson)
            val builder = this@EvbeLiaService.Builder()

            val mtu = spec.optInt("mtu", 0)
            // An absent or non-positive MTU fails the bring-up rather than falling back to a
            // default.
            if (mtu <= 0) throw JSONException("TunSpec.mtu missing or zero")
            builder.setMtu(mtu)

            var hasAddress = false
            for (addr in spec.stringList("inet4_address")) { val (h, p) = addr.splitCidr(); builder.addAddress(h, p); hasAddress = true }
            for (addr in spec.stringList("inet6_address")) { val (h, p) = addr.splitCidr(); builder.addAddress(h, p); hasAddress = true }
            // At least one IPv4 or IPv6 address is required before routes are added.
            if (!hasAddress) throw JSONException("TunSpec carried no interface address")

            // Routes: an empty IPv4 set means "whole IPv4" and becomes 0.0.0.0/0; an empty IPv6
            // set becomes ::/0 only when the interface has an IPv6 address.
            val v4 = spec.stringList("inet4_route")
            if (v4.isEmpty()) builder.addRoute("0.0.0.0", 0) else for (r in v4) { val (h, p) = r.splitCidr(); builder.addRoute(h, p) }
            val v6 = spec.stringList("inet6_route")
            val hasV6Address = spec.stringList("inet6_address").isNotEmpty()
            if (v6.isEmpty()) {
                // Without an IPv6 address, no default IPv6 route is added, so IPv6 traffic is not
                // captured by the tunnel.
                if (hasV6Address) builder.addRoute("::", 0)
            } else {
                for (r in v6) { val (h, p) = r.splitCidr(); builder.addRoute(h, p) }
            }

            val excludes = spec.stringList("inet4_route_exclude") + spec.stringList("inet6_route_exclude")
            if (excludes.isNotEmpty()) {
                // excludeRoute needs API 33.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    for (ex in excludes) {
                        val (h, p) = ex.splitCidr()
                        builder.excludeRoute(IpPrefix(InetAddress.getByName(h), p))
                    }
                } else {
                    // Fails the bring-up rather than establishing an interface that would route
                    // the excluded prefixes through the tunnel.
                    throw IllegalStateException("config requests ${excludes.size} route exclusions, but excludeRoute requires API 33 and this device is API ${Build.VERSION.SDK_INT}")
                }
            }

            for (dns in spec.stringList("dns_servers")) builder.addDnsServer(dns)

            // Packages that are not installed are skipped with a warning.
            val include = spec.stringList("include_package")
            val exclude = spec.stringList("exclude_package")
            for (pkg in include) {
                // addAllowedApplication throws for a package that is not installed; that one
                // package is skipped and the rest still apply.
                runCatching { builder.addAllowedApplication(pkg) }
                    .onFailure { Log.w(TAG, "split-tunnel include skipped (not installed)") }
            }
            for (pkg in exclude) {
                runCatching { builder.addDisallowedApplication(pkg) }
                    .onFailure { Log.w(TAG, "split-tunnel exclude skipped (not installed)") }
            }
            builder.setSession(getString(R.string.app_name))
            // The engine receives a non-blocking descriptor.
            builder.setBlocking(false)

            // establish() returns null -- it does not throw -- when the VPN permission is absent,
            // revoked, or another VPN holds the slot.
            val pfd = builder.establish()
                ?: throw IOException("VpnService.Builder.establish() returned null -- the VPN permission was revoked, or another app holds the VPN slot")
            return pfd
        }
    }

    /**
     * Always-on bring-up: the AppContainer owns the current configs, so the connect goes
     * through its tunnel controller. A failure tears the service down.
     */
    private suspend fun connectForAlwaysOn() {
        // A thrown exception and a failed Result both end up as the failure; success returns
        // before any teardown.
        val failure = runCatching { AppContainer.get(this).tunnel.connect() }
            .getOrElse { Result.failure(it) }
            .exceptionOrNull() ?: return
        Log.e(TAG, "always-on connect failed", failure)
        teardown(
            reason = when (failure) {
                is TunnelController.NeedsConsent -> StopReason.PERMISSION_DENIED
                else -> StopReason.ENGINE_FAILURE
            },
            restartId = latestStartId,
        )
    }

    /** Re-read the always-on state and lockdown mode and publish it to [TunnelState]. */
    internal fun publishLockdown() {
        // Pre-Q the state cannot be read, so UNKNOWN is published.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            TunnelState.onLockdownObserved(Lockdown.UNKNOWN); return
        }
        val next = try {
            // Three states: not always-on, always-on with lockdown, and always-on without it.
            if (!isAlwaysOn) Lockdown.OFF
            else if (isLockdownEnabled) Lockdown.ON else Lockdown.ALWAYS_ON_ONLY
        } catch (e: Exception) {
            Log.w(TAG, "could not read always-on state", e)
            Lockdown.UNKNOWN
        }
        TunnelState.onLockdownObserved(next)
    }

    companion object {
        const val ACTION_START = "app.evbelia.vpn.START"
        const val ACTION_STOP = "app.evbelia.vpn.STOP"

        private const val TAG = "EVBELIA"

        @Volatile private var liveInstance: EvbeLiaService? = null
        fun isRunning() = liveInstance != null
        /**
         * Shared across instances and read by openTun on the engine's thread, hence volatile.
         */
        @Volatile private var swapping = false

        /** The kill-switch setting, handed on by [TunnelController.setKillSwitch]. */
        @Volatile internal var killSwitch = true

        /**
         * Request an in-place reapply. Carries the Xray config so an edit reaches the
         * transport behind an unchanged router. No-op when the service is not running.
         */
        fun reapply(
            context: Context,
            singboxConfig: String,
            xrayConfig: String? = null,
            warmTag: String? = null,
            xrayCloseTunnelled: Boolean = false,
        ) {
            // Checked on the caller's side: a reapply never starts a stopped service.
            if (!isRunning()) return
            context.startForegroundService(
                Intent(context, EvbeLiaService::class.java)
                    .setAction(ACTION_REAPPLY)
                    .putExtra(EXTRA_SINGBOX_CONFIG, singboxConfig)
                    .putExtra(EXTRA_XRAY_CONFIG, xrayConfig)
                    .putExtra(EXTRA_XRAY_WARM_TAG, warmTag)
                    .putExtra(EXTRA_XRAY_CLOSE_TUNNELLED, xrayCloseTunnelled),
            )
        }

        /** Sync the live instance's advertised lockdown with the current OS state. */
        fun refreshLockdown() {
            liveInstance?.publishLockdown()
        }
        const val ACTION_REAPPLY = "app.evbelia.vpn.REAPPLY"
        const val EXTRA_SINGBOX_CONFIG = "singboxConfig"
        /** The Xray config riding a REAPPLY -- applied before the sing-box swap. */
        const val EXTRA_XRAY_CONFIG = "xrayConfig"
        /** Warm tag handed to the Xray patch. */
        const val EXTRA_XRAY_WARM_TAG = "xrayWarmTag"
        /** Passed to the Xray patch as its close-tunnelled flag. */
        const val EXTRA_XRAY_CLOSE_TUNNELLED = "xrayCloseTunnelled"

        /** The warm-up budget for an in-place transport patch, in milliseconds. */
        private const val PATCH_WARM_DEADLINE_MS = 10_000

        /** Starts the tunnel with both configs. */
        fun start(context: Context, xrayConfig: String, singboxConfig: String) {
            val intent = Intent(context, EvbeLiaService::class.java)
                .setAction(ACTION_START)
                .putExtra(EXTRA_XRAY_CONFIG, xrayConfig)
                .putExtra(EXTRA_SINGBOX_CONFIG, singboxConfig)
            context.startForegroundService(intent)
        }

        /** Stops the tunnel. No-op if it is not running. */
        fun stop(context: Context) {
            // Without this check, a stop would start the service just to tear it down.
            if (!isRunning()) return
            context.startForegroundService(Intent(context, EvbeLiaService::class.java).setAction(ACTION_STOP))
        }
    }
}
