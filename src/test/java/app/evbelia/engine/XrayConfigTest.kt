/*
 * Checks the Xray JSON that XrayConfig.render builds for one entry and renderSuperset builds for
 * several legs. Each leg gets a loopback inbound, an outbound named by its tag and a routing rule
 * joining them, followed by direct and block outbounds. Chain options add a multi-hop route
 * through a bridge outbound or a Tor route, and with both set Tor wins. It also checks refusal of
 * plaintext to public hosts and of legs whose tags collide.
 */
package app.evbelia.engine

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XrayConfigTest {

    private val id = "0f8fad5b-d9cb-469f-a165-70867728950e"
    private fun entry(uri: String) = VlessUri.INSTANCE.parse(uri)!!
    /**
     * Mixed case and an underscore in the host test tag normalization; the twin below collides
     * with this entry.
     */
    private val reality = entry("vless://$id@Edge_1.Example.net:443?type=xhttp&mode=auto&security=reality&sni=s.example&pbk=K&sid=01")
    private val hop = entry("vless://$id@hop.example.org:443?type=grpc&serviceName=g&security=reality&sni=s.example&pbk=K")

    @Test
    fun rendersOneLegWithItsInboundOutboundAndRoute() {
        val c = JSONObject(XrayConfig.render(reality))
        // The tag is srv-, the host lower-cased with _ and . turned into -, the port and the
        // transport: Edge_1.Example.net:443 over xhttp gives srv-edge-1-example-net-443-xrx.
        val tag = "srv-edge-1-example-net-443-xrx"
        val inbound = c.getJSONArray("inbounds").getJSONObject(0)
        assertEquals(listOf("$tag-in", "127.0.0.1", 21080), listOf(inbound.getString("tag"), inbound.getString("listen"), inbound.getInt("port")))
        val out = c.getJSONArray("outbounds").getJSONObject(0)
        assertEquals(tag, out.getString("tag"))
        val server = out.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0)
        // The server address keeps its original case; only the tag is normalized.
        assertEquals("Edge_1.Example.net", server.getString("address"))
        // With no encryption parameter in the URI, the user's encryption is none.
        assertEquals("none", server.getJSONArray("users").getJSONObject(0).getString("encryption"))
        val stream = out.getJSONObject("streamSettings")
        assertEquals("K", stream.getJSONObject("realitySettings").getString("publicKey"))
        assertEquals("auto", stream.getJSONObject("xhttpSettings").getString("mode"))
        assertEquals(listOf("direct", "block"), (1..2).map { c.getJSONArray("outbounds").getJSONObject(it).getString("tag") })
        val rule = c.getJSONObject("routing").getJSONArray("rules").getJSONObject(0)
        assertEquals(tag, rule.getString("outboundTag"))
    }

    @Test
    fun multiHopDialsThroughTheHopAndTorTakesPrecedence() {
        val legs = XrayConfig.legsFor(listOf(reality, hop))
        val leg = legs[0].tag
        // hop.host is given a resolved address, and the first leg is chained through hop.
        val mh = JSONObject(XrayConfig.renderSuperset(legs, mapOf(hop.host to "198.51.100.7"), XrayConfig.Chain(multiHopEntries = mapOf(leg to hop))))
        val tags = (0 until mh.getJSONArray("outbounds").length()).map { mh.getJSONArray("outbounds").getJSONObject(it).getString("tag") }
        // Expected order: the legs, then the leg's -mh outbound, then its vpn-entry bridge, then
        // direct and block.
        assertEquals(listOf(leg, legs[1].tag, "$leg-mh", "vpn-entry-$leg", "direct", "block"), tags)
        val bridge = mh.getJSONArray("outbounds").getJSONObject(3)
        assertEquals("198.51.100.7", bridge.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"))
        // The -mh outbound reaches its server through the bridge by sockopt.dialerProxy, while the
        // plain leg outbound has no dialerProxy.
        assertEquals("vpn-entry-$leg", mh.getJSONArray("outbounds").getJSONObject(2).getJSONObject("streamSettings").getJSONObject("sockopt").getString("dialerProxy"))
        assertFalse(mh.getJSONArray("outbounds").getJSONObject(0).getJSONObject("streamSettings").getJSONObject("sockopt").has("dialerProxy"))
        // The leg's routing rule now targets the -mh outbound.
        assertEquals("$leg-mh", mh.getJSONObject("routing").getJSONArray("rules").getJSONObject(0).getString("outboundTag"))

        // Both torSocks and a multi-hop entry are set on one leg.
        val tor = JSONObject(XrayConfig.renderSuperset(legs.take(1), chain = XrayConfig.Chain(
            torSocks = "127.0.0.1" to 9050, multiHopEntries = mapOf(leg to hop), torDnsBypass = listOf("10.0.0.0/8"),
        )))
        val rules = tor.getJSONObject("routing").getJSONArray("rules")
        // The first two rules target the leg and its tor-out outbound, and the total of four
        // outbounds is checked below.
        assertEquals(listOf(leg, "tor-out-$leg"), (0..1).map { rules.getJSONObject(it).getString("outboundTag") })
        assertEquals(4, tor.getJSONArray("outbounds").length())
    }

    @Test
    fun refusesPlaintextToPublicHostsAndAmbiguousLegs() {
        val plain = entry("vless://$id@ws.example.com:80?type=ws")
        assertThrows(XrayConfig.UnbuildableEntry::class.java) { XrayConfig.render(plain) }
        XrayConfig.render(entry("vless://$id@192.168.1.5:80?type=ws"))
        XrayConfig.render(entry("vless://$id@printer.local.:80?type=ws"))
        val twin = entry("vless://$id@edge-1.example.net:443?type=xhttp&mode=auto&security=reality&sni=s.example&pbk=K")
        // edge-1.example.net and Edge_1.Example.net give the same tag, so the superset refuses the
        // pair; an empty list is refused too.
        assertThrows(IllegalArgumentException::class.java) { XrayConfig.renderSuperset(XrayConfig.legsFor(listOf(reality, twin))) }
        assertThrows(IllegalArgumentException::class.java) { XrayConfig.renderSuperset(emptyList()) }
    }
}
