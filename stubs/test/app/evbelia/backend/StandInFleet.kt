// Stand-in for the VPN exits that the backend lists, the subscription feed that points at them and
// the ad-block rule sets it serves. Each exit is a TCP listener on its own loopback address on this
// machine (127.0.0.2, 127.0.0.3, …), so the app's reachability probes and ping loop reach it.
package app.evbelia.backend

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlin.concurrent.thread

/**
 * One exit: a listener that holds each connection open until the peer closes it. Its load is the
 * share of [CAPACITY] that is connected now, and it is full at [CAPACITY].
 */
internal class StandInExit(
    val id: String,
    val region: String,
    val sortOrder: Int,
    address: String,
    val mediaServices: List<String>,
) : Closeable {
    private val socket = ServerSocket(0, 50, InetAddress.getByName(address))
    private val open = AtomicInteger()

    val host: String = address
    val hostname = "$id.exits.test"
    val port: Int get() = socket.localPort

    // The REALITY parameters that the feed hands out for this exit.
    val publicKey: String = Base64.getUrlEncoder().withoutPadding().encodeToString(random(32))
    val shortId: String = random(4).joinToString("") { "%02x".format(it) }

    init {
        thread(isDaemon = true, name = "exit-$id") {
            while (!socket.isClosed) {
                val peer = runCatching { socket.accept() }.getOrNull() ?: continue
                thread(isDaemon = true) { hold(peer) }
            }
        }
    }

    private fun hold(peer: Socket) {
        open.incrementAndGet()
        try {
            peer.use { s -> val input = s.getInputStream(); while (input.read() >= 0) Unit }
        } catch (_: Exception) {
        } finally {
            open.decrementAndGet()
        }
    }

    val alive: Boolean get() = !socket.isClosed
    val load: Double get() = (open.get().toDouble() / CAPACITY).coerceAtMost(1.0)
    val full: Boolean get() = open.get() >= CAPACITY

    /** The feed's `vless://` entries of this exit for the user [uuid], one a transport in [transports]. */
    fun entries(uuid: String, transports: List<String>): List<String> = transports.map { t ->
        val mode = if (t == "xrx") "auto" else "packet-up"
        "vless://$uuid@$host:$port?type=xhttp&mode=$mode&security=reality&sni=$SNI&pbk=$publicKey" +
            "&sid=$shortId&path=%2F$id&encryption=none#" + java.net.URLEncoder.encode(region, "UTF-8").replace("+", "%20")
    }

    override fun close() = socket.close()

    companion object {
        const val CAPACITY = 64
        const val SNI = "www.example.com"

        /** The transports that every exit offers, by their wire names. */
        val TRANSPORTS = listOf("xrx", "xrp")

        private val rng = SecureRandom()
        fun random(n: Int) = ByteArray(n).also(rng::nextBytes)

        /** The fleet: three exits, each on its own loopback address. */
        fun fleet() = listOf(
            StandInExit("de-1", "\uD83C\uDDE9\uD83C\uDDEA Germany", 1, "127.0.0.2", listOf("youtube")),
            StandInExit("nl-1", "\uD83C\uDDF3\uD83C\uDDF1 Netherlands", 2, "127.0.0.3", listOf("youtube", "twitch")),
            StandInExit("fi-1", "\uD83C\uDDEB\uD83C\uDDEE Finland", 3, "127.0.0.4", emptyList()),
        )
    }
}

/**
 * The ad-block rule sets as sing-box binary rule sets (`.srs`, format version 1): the magic, the
 * version byte, then a zlib stream holding one rule that matches these domain keywords.
 */
internal object AdblockRuleSets {
    private val STANDARD = listOf("doubleclick", "googlesyndication", "googleadservices", "adservice", "adnxs", "taboola", "outbrain", "criteo")
    private val STRICT = STANDARD + listOf("analytics", "telemetry", "metrics", "tracking", "appsflyer", "adjust")

    fun forTier(tier: String): ByteArray? = when (tier) {
        "standard" -> srs(STANDARD)
        "strict" -> srs(STRICT)
        else -> null
    }

    private fun srs(keywords: List<String>): ByteArray {
        val body = ByteArrayOutputStream()
        uvarint(body, 1)            // one rule
        body.write(0)               // a default rule
        body.write(3)               // item: domain_keyword
        uvarint(body, keywords.size)
        for (k in keywords) {
            val b = k.toByteArray(Charsets.UTF_8)
            uvarint(body, b.size)
            body.write(b)
        }
        body.write(0xFF)            // end of items
        body.write(0)               // not inverted
        val out = ByteArrayOutputStream()
        out.write("SRS".toByteArray())
        out.write(1)
        DeflaterOutputStream(out, Deflater(Deflater.BEST_COMPRESSION)).use { it.write(body.toByteArray()) }
        return out.toByteArray()
    }

    private fun uvarint(out: ByteArrayOutputStream, value: Int) {
        var v = value
        while (v >= 0x80) {
            out.write((v and 0x7F) or 0x80)
            v = v ushr 7
        }
        out.write(v)
    }
}
