/*
 * Exercises connect, disconnect, multi-hop reapply, engine failure, revocation, always-on start
 * and pre-warming under Robolectric. signIn points the API and the egress check at a fresh backend
 * for each test and signs in by email code. connect runs the container's tunnel controller on the
 * IO dispatcher while the test thread calls deliver to get the service, then waits for CONNECTED.
 * Results are read from shared singletons: TunnelState's phase and stop reason, Engine's running
 * flags and configs, and TunnelInterface.INSTANCE. The last started service is kept in a field so
 * that stop can destroy it.
 */
package app.evbelia.vpn

import android.app.NotificationManager
import android.content.Intent
import android.net.VpnService
import app.evbelia.backend.StandInBackend
import app.evbelia.deliver
import app.evbelia.data.AppContainer
import app.evbelia.data.api.Endpoints
import app.evbelia.domain.EgressVerifier
import app.evbelia.engine.Engine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService

/** Connect and disconnect as the app joins them: the container's tunnel controller, the service, the engine. */
@RunWith(RobolectricTestRunner::class)
class TunnelTest {
    /**
     * A field initializer, so JUnit's new instance per test starts a new backend, and stop closes
     * it.
     */
    private val backend = StandInBackend.start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var container: AppContainer

    @Before fun signIn() = runBlocking {
        // The user has granted the VPN permission.
        ShadowVpnService.setPrepareResult(null)
        Endpoints.api = backend.baseUrl
        EgressVerifier.ENDPOINTS = backend.echoUrls
        container = AppContainer.get(app)
        container.auth.sendEmailCode("user@example.com", "en")
        // Uses the newest code the backend recorded for the address, so any earlier code sent to
        // it is ignored.
        container.auth.verifyEmailCode("user@example.com", backend.codesSentTo("user@example.com").last())
    }

    /** The service that the last connect started, destroyed after each test as the system would. */
    private var service: ServiceController<EvbeLiaService>? = null

    @After fun stop() {
        // Null when no service was started or a test already destroyed its own, as the revocation
        // test does.
        service?.destroy()
        backend.close()
    }

    /**
     * Polls every 10 ms for up to 10 s, then asserts, so a timeout fails showing the phase
     * actually reached.
     */
    private fun awaitPhase(phase: TunnelState.Phase) {
        val deadline = System.currentTimeMillis() + 10_000
        while (TunnelState.phase.value != phase && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(phase, TunnelState.phase.value)
    }

    /** Connects through the container's tunnel controller and the service that it starts. */
    private suspend fun connect(): ServiceController<EvbeLiaService> = coroutineScope {
        // Runs off this thread because the connect call finishes only after the service started by
        // deliver has brought the tunnel up.
        val connecting = async(Dispatchers.IO) { container.tunnel.connect() }
        val started = deliver(null, 1).also { service = it }
        awaitPhase(TunnelState.Phase.CONNECTED)
        // Checked only after CONNECTED, so a failed connect shows up either as a timeout or as
        // this failure.
        assertTrue(connecting.await().isSuccess)
        started
    }

    @Test fun connectThenDisconnect() = runBlocking {
        val tunnel = container.tunnel
        val service = connect()
        assertTrue(Engine.xrayRunning())
        assertTrue(TunnelInterface.INSTANCE.isHeld)
        assertNotNull(tunnel.selected.value)

        // The disconnect runs on IO while deliver(service, 2) is called on this thread; it is
        // awaited only after that call.
        val stopping = async(Dispatchers.IO) { tunnel.disconnect() }
        deliver(service, 2)
        stopping.await()
        awaitPhase(TunnelState.Phase.DISCONNECTED)
        assertFalse(Engine.xrayRunning())
        assertEquals(TunnelState.StopReason.USER, TunnelState.stopReason.value)
    }

    @Test fun multiHopTurnedOnReachesTheRunningTransportOverTheSameInterface() = runBlocking {
        val service = connect()
        // The tun descriptor and xray config are recorded first, so the checks below can show that
        // the config changed and the interface did not.
        val fd = Engine.singboxTunFD()
        val before = Engine.xrayConfig()
        container.settings.update { it.copy(multiHop = true) }
        val applying = async(Dispatchers.IO) { container.tunnel.reapply() }
        assertTrue(applying.await().isSuccess)
        deliver(service, 2)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the running xray config to differ from the one recorded before the
        // reapply.
        while (Engine.xrayConfig() == before && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(Engine.xrayConfig().contains("vpn-entry-"))
        assertEquals(fd, Engine.singboxTunFD())
        assertEquals(TunnelState.Phase.CONNECTED, TunnelState.phase.value)
    }

    /**
     * A router restart that fails (a render the core accepts but can't start) keeps the interface
     * up with the kill switch on, and tears the tunnel down with it off.
     */
    @Test fun failedRouterRestartBlocksTrafficOnlyWithTheKillSwitch() = runBlocking {
        val service = connect()
        val live = JSONObject(Engine.singboxConfigJSON())
        // Appends a selector outbound with an empty outbounds list to the live sing-box config.
        val unstartable = live.put("outbounds", live.getJSONArray("outbounds")
            .put(JSONObject().put("type", "selector").put("tag", "empty").put("outbounds", JSONArray())))
            .toString()
        container.tunnel.setKillSwitch(true)
        service.get().swapSingbox(unstartable)
        // Read straight after the swap, with no wait: with the kill switch on, the phase stays
        // CONNECTED and the interface stays held.
        assertEquals(TunnelState.Phase.CONNECTED, TunnelState.phase.value)
        assertTrue(TunnelInterface.INSTANCE.isHeld)

        container.tunnel.setKillSwitch(false)
        service.get().swapSingbox(unstartable)
        // With the kill switch off, the same config ends the tunnel with ENGINE_FAILURE and
        // releases the interface.
        awaitPhase(TunnelState.Phase.DISCONNECTED)
        assertEquals(TunnelState.StopReason.ENGINE_FAILURE, TunnelState.stopReason.value)
        assertFalse(TunnelInterface.INSTANCE.isHeld)
    }

    @Test fun revokedTunnelStopsAndOffersAReconnect() = runBlocking {
        val service = connect()
        // Called directly, as the system would when another VPN takes over.
        service.get().onRevoke()
        awaitPhase(TunnelState.Phase.DISCONNECTED)
        assertEquals(TunnelState.StopReason.REVOKED, TunnelState.stopReason.value)
        val alert = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(TunnelNotification.ALERT_NOTIFICATION_ID)
        // The alert's content intent carries the reconnect action.
        assertEquals(TunnelNotification.ACTION_RECONNECT, shadowOf(alert.contentIntent).savedIntent.action)
        // The service's later destruction keeps the recorded cause.
        service.destroy()
        // Cleared so stop does not destroy this service a second time.
        this@TunnelTest.service = null
        assertEquals(TunnelState.StopReason.REVOKED, TunnelState.stopReason.value)
    }

    @Test fun alwaysOnStartConnectsThroughTheContainer() = runBlocking {
        // The OS starts the service with no configs; it asks the container's tunnel for them.
        val started = Robolectric.buildService(EvbeLiaService::class.java, Intent(VpnService.SERVICE_INTERFACE))
            .create().startCommand(0, 1).also { service = it }
        deliver(started, 2)
        awaitPhase(TunnelState.Phase.CONNECTED)
        assertTrue(Engine.xrayRunning())
    }

    @Test fun transportIsWarmedOnlyInTheForegroundAndDroppedOnLeaving() = runBlocking {
        val tunnel = container.tunnel
        // Before enterForeground, prewarm returns false; the test does not check whether xray runs
        // at that point.
        assertFalse(tunnel.prewarm())
        tunnel.enterForeground()
        assertTrue(tunnel.prewarm())
        assertTrue(Engine.xrayRunning())
        tunnel.leaveForeground()
        // leaveForeground stops the xray core that prewarm started.
        assertFalse(Engine.xrayRunning())
    }
}
