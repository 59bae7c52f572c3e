package app.evbelia.engine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VlessUriTest {

    @Test
    fun parsesRealityXhttpUri() {
        // Surrounding spaces are trimmed, the UUID is lower-cased, %2F and %20 are decoded, and
        // with no fp parameter the fingerprint is expected as chrome.
        val e = VlessUri.INSTANCE.parse(
            " vless://0F8FAD5B-D9CB-469F-A165-70867728950E@edge.example.net:443?type=xhttp&mode=auto" +
                "&security=reality&sni=www.example.com&pbk=PUBKEY&sid=ab12&path=%2Fapi&encryption=mlkem768#Frankfurt%201 ",
        )!!
        assertEquals(VlessTransport.XRX, e.transport)
        assertEquals("0f8fad5b-d9cb-469f-a165-70867728950e", e.uuid)
        assertEquals("edge.example.net" to 443, e.host to e.port)
        assertEquals(listOf("www.example.com", "chrome", "PUBKEY", "ab12", "/api"), listOf(e.sni, e.fingerprint, e.publicKey, e.shortId, e.xhttpPath))
        assertEquals("Frankfurt 1", e.remark)
        // The URI carries encryption=mlkem768 and the entry is expected to be post-quantum.
        assertTrue(e.isPostQuantum)
    }

    @Test
    fun wsOverTlsTakesSniFromHostAndBracketedIpv6() {
        // The IPv6 host loses its brackets; with no sni, the host parameter fills both sni and
        // xhttpHost.
        val e = VlessUri.INSTANCE.parse("vless://0f8fad5b-d9cb-469f-a165-70867728950e@[2001:db8::1]:8443?type=ws&security=tls&host=cdn.example.org&path=/ws")!!
        assertEquals(VlessTransport.WS, e.transport)
        assertEquals("2001:db8::1" to 8443, e.host to e.port)
        assertEquals(listOf("cdn.example.org", "cdn.example.org", "/ws"), listOf(e.sni, e.xhttpHost, e.xhttpPath))
    }

    @Test
    fun rejectsWhatTheCoresCannotCarry() {
        val id = "0f8fad5b-d9cb-469f-a165-70867728950e"
        val reality = "security=reality&sni=a.example&pbk=K"
        // Each must give null: wrong scheme, no type, a flow value, reality without pbk, xhttp in
        // stream-one mode, ws with reality, a braced UUID, and ports 0 and 65536.
        for (uri in listOf(
            "vmess://$id@h.example:443?type=grpc&$reality",
            "vless://$id@h.example:443?$reality",
            "vless://$id@h.example:443?type=grpc&$reality&flow=xtls-rprx-vision",
            "vless://$id@h.example:443?type=grpc&security=reality&sni=a.example",
            "vless://$id@h.example:443?type=xhttp&mode=stream-one&$reality",
            "vless://$id@h.example:443?type=ws&$reality",
            "vless://{$id}@h.example:443?type=grpc&$reality",
            "vless://$id@h.example:0?type=grpc&$reality",
            "vless://$id@h.example:65536?type=grpc&$reality",
        )) assertNull(uri, VlessUri.INSTANCE.parse(uri))
    }

    @Test
    fun parseAllKeepsTheGoodLines() {
        val id = "0f8fad5b-d9cb-469f-a165-70867728950e"
        // CRLF and LF both end a line; the blank line and the non-URI line are skipped.
        val list = VlessUri.parseAll(
            "vless://$id@a.example:443?type=grpc&serviceName=svc&security=reality&sni=s.example&pbk=K#A\r\n" +
                "not a uri\n\nvless://$id@b.example:80?type=ws#B",
        )
        assertEquals(listOf("A", "B"), list.map { it.remark })
        assertEquals("svc", list[0].grpcServiceName)
        // The ws entry has no security, so unlike the reality entries it gets no chrome
        // fingerprint.
        assertEquals("", list[1].fingerprint)
    }
}
