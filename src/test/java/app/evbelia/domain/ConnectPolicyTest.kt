/*
 * Checks ConnectPolicy.pick on a feed of three parsed entries. Instead of checking the network,
 * each test passes a probe lambda that says per host whether it is reachable. The cases are
 * automatic ranking by reachability, a preferred transport where the first server to answer wins,
 * and pinning by name, which refuses an unknown name.
 */
package app.evbelia.domain

import app.evbelia.engine.VlessEntry
import app.evbelia.engine.VlessUri
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectPolicyTest {

    /**
     * With !!, a URI that fails to parse throws at setup. Only the host, the mode and the fragment
     * remark vary per entry.
     */
    private fun entry(host: String, type: String, remark: String): VlessEntry = VlessUri.INSTANCE.parse(
        "vless://0f8fad5b-d9cb-469f-a165-70867728950e@$host:443?type=xhttp&mode=$type" +
            "&security=reality&sni=www.example.com&pbk=KEY&sid=ab#$remark",
    )!!

    private val feed = listOf(
        entry("a.example", "packet-up", "Germany"),
        entry("b.example", "auto", "Finland"),
        entry("c.example", "auto", "Germany (2)"),
    )

    @Test fun autoRankPutsReachableEndpointsFirst() = runBlocking {
        // Only a.example answers true, so it leads. The reachability map is keyed host:port.
        val choice = ConnectPolicy.pick(feed, ConnectPolicy.Preference.AUTO) { host, _ -> host == "a.example" }
        assertEquals("a.example", choice.entry.host)
        assertEquals(false, choice.reachability["b.example:443"])
    }

    @Test fun preferredTransportRacesItsServersAndTakesTheFirstToAnswer() = runBlocking {
        // b.example answers true only after 500 ms and a.example answers false, so c.example is
        // the first to answer true.
        val choice = ConnectPolicy.pick(feed, ConnectPolicy.Preference.XRX) { host, _ ->
            if (host == "b.example") delay(500)
            host != "a.example"
        }
        assertEquals("c.example", choice.entry.host)
        assertEquals(feed, choice.all)
    }

    @Test fun pinnedServerNarrowsThePickAndAnUnknownOneRefuses() = runBlocking {
        // Pinning to Finland leaves only b.example's entry, even though every probe answers true.
        val pinned = ConnectPolicy.pick(feed, ConnectPolicy.Preference.AUTO, listOf("Finland")) { _, _ -> true }
        assertEquals("b.example", pinned.entry.host)
        assertThrows(ConnectPolicy.NoMatchingServer::class.java) {
            runBlocking { ConnectPolicy.pick(feed, ConnectPolicy.Preference.AUTO, listOf("Japan")) { _, _ -> true } }
        }
        // Unit makes the runBlocking block return Unit, since a JUnit test method must return
        // void.
        Unit
    }
}
