/*
 * Drives Engine and EngineHost through a whole session under Robolectric: the host is started and
 * awaited, an xray core and a singbox core are started on configs from XrayConfig and
 * SingboxConfig, the exit is switched and both cores are stopped. The two legs and the singbox
 * text are built once per test instance. The Tun fake records each spec singbox asks for and
 * answers a fixed descriptor. The second test expects out-of-order calls, bad configs and a
 * missing tun provider to throw.
 */
package app.evbelia.engine

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EngineTest {

    /**
     * The two URIs differ only in host, so the selector has two exits to choose between.
     */
    private val legs = XrayConfig.legsFor(listOf(
        VlessUri.INSTANCE.parse("vless://0f8fad5b-d9cb-469f-a165-70867728950e@a.example.net:443?type=grpc&security=reality&sni=s.example&pbk=K")!!,
        VlessUri.INSTANCE.parse("vless://0f8fad5b-d9cb-469f-a165-70867728950e@b.example.net:443?type=grpc&security=reality&sni=s.example&pbk=K")!!,
    ))

    /**
     * Rendered with legs[0] as the selector default; the first test expects its MTU_XHTTP mtu to
     * reach the tun spec as 1280.
     */
    private val singbox = SingboxConfig.render(legs, legs[0].tag, SingboxConfig.Options(mtu = SingboxConfig.MTU_XHTTP))

    private class Tun : TunProvider {
        val specs = mutableListOf<String>()
        // Returns 42 so the test can check that singboxTunFD reports the descriptor the provider
        // handed out.
        override fun openTun(spec: String): Int { specs += spec; return 42 }
        override fun protectSocket(fd: Int) {}
    }

    @Test
    fun hostStartsThenCoresStartOpenTheTunSwitchAndStop() = runBlocking {
        // The host is started and awaited as READY before any Engine call in this test.
        EngineHost.start(RuntimeEnvironment.getApplication())
        assertEquals(EngineHost.Readiness.READY, EngineHost.awaitReady())
        assertTrue(EngineHost.ownerAttribution)
        assertEquals("stand-in", EngineVersions.parse(Engine.version()).xray)

        val tun = Tun()
        // The provider is set before startSingbox, which asks it to open the tun.
        Engine.setTunProvider(tun)
        val xray = XrayConfig.renderSuperset(legs)
        Engine.checkConfig(Engine.KindXray, xray)
        Engine.startXray(xray)
        // The check below expects the next call to give a different slot from this one.
        val slot = Engine.nextCacheSlot()
        Engine.startSingbox(singbox, Engine.TunFDNone, slot)
        assertTrue(Engine.xrayRunning())
        assertEquals(xray, Engine.xrayConfig())
        assertEquals(42, Engine.singboxTunFD())
        val spec = JSONObject(tun.specs.single())
        assertEquals(1280, spec.getInt("mtu"))
        assertEquals("172.19.0.1/30", spec.getJSONArray("inet4_address").getString(0))
        assertFalse(slot == Engine.nextCacheSlot())

        Engine.switchExit(SingboxConfig.SELECTOR_TAG, legs[1].tag)
        // A tag that no outbound carries must be refused by the selector.
        assertThrows(Exception::class.java) { Engine.switchExit(SingboxConfig.SELECTOR_TAG, "nowhere") }

        Engine.stopSingbox()
        Engine.stopXray()
        assertFalse(Engine.xrayRunning())
        assertEquals(Engine.TunFDNone, Engine.singboxTunFD())
        assertEquals("", Engine.singboxConfigJSON())
    }

    @Test
    fun badConfigsAndOutOfOrderCallsThrow() {
        assertThrows(Exception::class.java) { Engine.checkConfig(Engine.KindSingbox, "{") }
        assertThrows(Exception::class.java) { Engine.checkConfig("wireguard", singbox) }
        // Points route.final at a tag the config never declares, so checkConfig must catch a
        // dangling reference and not only malformed JSON.
        val undeclared = JSONObject(singbox).apply { getJSONObject("route").put("final", "gone") }.toString()
        assertThrows(Exception::class.java) { Engine.checkConfig(Engine.KindSingbox, undeclared) }
        assertThrows(Exception::class.java) { Engine.stopXray() }
        Engine.setTunProvider(null)
        // With the provider cleared, starting singbox is expected to throw.
        assertThrows(Exception::class.java) { Engine.startSingbox(singbox, Engine.TunFDNone, Engine.CacheSlotA) }
    }
}
