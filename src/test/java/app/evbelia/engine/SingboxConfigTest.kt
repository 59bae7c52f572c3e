/*
 * Checks the sing-box config text that SingboxConfig.render builds from XrayConfig legs: one tun
 * inbound, an outbound per leg aimed at that leg's socksPort, an "exit" selector defaulting to the
 * chosen leg, and route rules that send server endpoints and split domains direct. It also covers
 * render's argument checks, sameExceptSelectorDefault, which holds only when the exit default is
 * the sole difference, and live mode's rule sets and files. The same opts are reused, with copy
 * changing one field per case.
 */
package app.evbelia.engine

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingboxConfigTest {

    private val entries = listOf("a", "b").map {
        VlessUri.INSTANCE.parse("vless://0f8fad5b-d9cb-469f-a165-70867728950e@$it.example.net:443?type=grpc&security=reality&sni=s.example&pbk=K")!!
    }
    private val legs = XrayConfig.legsFor(entries)
    /**
     * mtuFor on this grpc reality entry gives 1280; the blank third endpoint is expected to be
     * dropped, since only two CIDRs come out.
     */
    private val opts = SingboxConfig.Options(
        mtu = SingboxConfig.mtuFor(entries[0]),
        serverEndpoints = listOf("203.0.113.9", "2001:db8::9", " "),
        splitDomains = listOf("example.org"),
        selfPackage = "app.evbelia",
    )

    /**
     * Finds an outbound by tag; first throws if none matches, which fails the test.
     */
    private fun outbound(c: JSONObject, tag: String): JSONObject {
        val all = c.getJSONArray("outbounds")
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("tag") == tag }
    }

    @Test
    fun bridgesTheTunToEachLegThroughTheExitSelector() {
        val text = SingboxConfig.render(legs, legs[1].tag, opts)
        val c = JSONObject(text)
        assertEquals(1280, c.getJSONArray("inbounds").getJSONObject(0).getInt("mtu"))
        assertEquals(legs[0].socksPort, outbound(c, legs[0].tag).getInt("server_port"))
        assertEquals(legs[1].tag, outbound(c, "exit").getString("default"))
        val rules = c.getJSONObject("route").getJSONArray("rules")
        // Only rules naming an outbound count, and their order matters: the endpoint bypass must
        // come first and the catch to exit second.
        val byOutbound = (0 until rules.length()).map { rules.getJSONObject(it) }.filter { it.has("outbound") }
        val endpoints = byOutbound[0].getJSONArray("ip_cidr")
        assertEquals(listOf("203.0.113.9/32", "2001:db8::9/128"), (0 until endpoints.length()).map(endpoints::getString))
        assertEquals(listOf("direct", "exit"), byOutbound.take(2).map { it.getString("outbound") })
        // The split-domain rule may sit anywhere after those two.
        assertTrue(byOutbound.any { it.optJSONArray("domain_suffix")?.optString(0) == "example.org" && it.getString("outbound") == "direct" })
        assertEquals("exit", c.getJSONObject("route").getString("final"))
        assertEquals("doh", c.getJSONObject("dns").getString("final"))
        // The rendered text must also pass the engine's own check.
        Engine.checkConfig(Engine.KindSingbox, text)
    }

    @Test
    fun refusesALegOutsideTheSetAndAMissingMtu() {
        // A selected tag outside the legs fails with IllegalStateException; a zero mtu or an empty
        // leg list fail with IllegalArgumentException.
        assertThrows(IllegalStateException::class.java) { SingboxConfig.render(legs, "srv-elsewhere", opts) }
        assertThrows(IllegalArgumentException::class.java) { SingboxConfig.render(legs, legs[0].tag, opts.copy(mtu = 0)) }
        assertThrows(IllegalArgumentException::class.java) { SingboxConfig.render(emptyList(), legs[0].tag, opts) }
    }

    @Test
    fun onlyTheExitDefaultMayDifferForASeamlessSwitch() {
        val a = SingboxConfig.render(legs, legs[0].tag, opts)
        // Changing only the selected leg keeps the configs equal; changed split domains, or text
        // that is not JSON, give false rather than an exception.
        assertTrue(SingboxConfig.sameExceptSelectorDefault(a, SingboxConfig.render(legs, legs[1].tag, opts)))
        assertFalse(SingboxConfig.sameExceptSelectorDefault(a, SingboxConfig.render(legs, legs[0].tag, opts.copy(splitDomains = listOf("example.com")))))
        assertFalse(SingboxConfig.sameExceptSelectorDefault(a, "{"))
    }

    @Test
    fun liveModeDeclaresEveryRuleSetAndPicksTheActiveResolver() {
        // liveDir turns on live mode; customDnsIp matches the second candidate, index 1, and the
        // test expects the active server dns-1-tcp.
        val live = opts.copy(liveDir = "/live", dnsCandidates = listOf("9.9.9.9", "1.1.1.1"), customDnsIp = "1.1.1.1", plainDns = true)
        val c = JSONObject(SingboxConfig.render(legs, legs[0].tag, live))
        val sets = c.getJSONObject("route").getJSONArray("rule_set")
        val declared = (0 until sets.length()).map { sets.getJSONObject(it).getString("tag") }.toSet()
        assertTrue(declared.containsAll(SingboxConfig.liveRouteTags()))
        assertEquals("dns-1-tcp", SingboxConfig.liveActiveDnsServer(live))
        val files = SingboxConfig.liveFiles(live)
        // Every declared rule-set tag must have a file named tag plus .json in liveFiles.
        assertTrue(declared.map { "$it.json" }.toSet().all { it in files })
        // The active resolver's file holds ".*"; the file for the other candidate, dns-0, does
        // not.
        assertTrue(files.getValue("live-dns-dns-1-tcp.json").contains(".*"))
        assertFalse(files.getValue("live-dns-dns-0.json").contains(".*"))
    }
}
