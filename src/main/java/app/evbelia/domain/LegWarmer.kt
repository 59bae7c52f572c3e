package app.evbelia.domain

import app.evbelia.engine.XrayConfig
import app.evbelia.util.Log
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pre-warms transport legs by pushing throwaway connections through each leg's local
 * SOCKS5 port and records the resulting per-leg verdicts.
 *
 * Entry points:
 *  - [warmSelected] — probes the selected leg, records its verdict and, when it is warm,
 *    fires a volley of further concurrent probes.
 *  - [warmIdle] — after a short settle delay, runs [warmBurst] on every other leg and
 *    records each verdict.
 */
object LegWarmer {
    private const val TAG = "UnifyLegWarmer"
    private const val PROBE_PATH = "/generate_204"

    /** Probe target and per-probe socket timeout. */
    const val PROBE_HOST = "cp.cloudflare.com"
    const val PROBE_TIMEOUT_MS = 20_000

    /** Delay before idle legs are warmed. */
    const val SETTLE_DELAY_MS = 400L

    /** How long the selected-leg probe keeps retrying the local SOCKS dial. */
    const val LISTEN_WAIT_MS = 3_000L

    /** Probes per warm burst, including the gating probe. */
    const val WARM_BURST = 8

    /**
     * Timing split of one probe: [listenMs] until the local SOCKS port accepted the dial,
     * [socksMs] for the SOCKS5 greeting and CONNECT, [firstByteMs] until the first bytes
     * of the HTTP response arrived.
     */
    data class Phases(
        val warm: Boolean,
        val listenMs: Long,
        val socksMs: Long,
        val firstByteMs: Long,
        val totalMs:Long
    ){

        override fun toString(): String {
            return "warm=$warm listen=${listenMs}ms socks=${socksMs}ms first_byte=${firstByteMs}ms total=${totalMs}ms"
        }
    }

    /**
     * Fire [n] probes at [port] concurrently. Returns how many warmed.
     */
    internal suspend fun volley(port: Int, timeoutMs: Int, n: Int): Int = withContext(Dispatchers.IO) {
        (0 until n).map { async { probe(port, timeoutMs) } }.count { it.await() }
    }

    /**
     * Gate-then-volley: one probe; only when it warms does the rest of the burst fire.
     * Returns the number of warm streams.
     */
    suspend fun warmBurst(
        port: Int,
        timeoutMs: Int,
        burst: Int = WARM_BURST,
        listenWaitMs: Long = 0L
    ): Int {
        val leadProbe = probeTimed(port, timeoutMs, listenWaitMs)
        if (!leadProbe.warm) return 0
        if (burst <= 1) return 1
        return 1 + volley(port, timeoutMs, burst - 1)
    }

    /**
     * One throwaway probe; true iff the SOCKS5 CONNECT succeeded and the response
     * started with "HTTP/".
     */
    suspend fun probe(port: Int, timeoutMs: Int): Boolean = probeTimed(port, timeoutMs).warm

    /**
     * [probe] with timings. The local dial is retried every 25ms until [listenWaitMs]
     * has passed.
     */
    suspend fun probeTimed(port: Int, timeoutMs: Int, listenWaitMs: Long = 0L): Phases =
        withContext(Dispatchers.IO) {
            fun since(startNanos: Long): Long = (System.nanoTime() - startNanos) / 1_000_000

            val start = System.nanoTime()
            // With listenWaitMs = 0 the deadline has already passed after the first failed dial,
            // so there is no retry.
            val deadline = System.nanoTime() + listenWaitMs * 1_000_000
            var socket: Socket
            while (true) {
                try {
                    // A fresh Socket on every attempt; a socket whose connect failed is not
                    // reused.
                    socket = Socket()
                    // The read timeout applies to every later read, so a stalled SOCKS or HTTP
                    // stage throws and the probe counts as not warm.
                    socket.soTimeout = timeoutMs
                    socket.connect(InetSocketAddress("127.0.0.1", port), timeoutMs)
                    break
                } catch (_: Exception) {
                    if (System.nanoTime() >= deadline) {
                        // The dial never succeeded, so the SOCKS and first-byte timings stay 0.
                        return@withContext Phases(false, since(start), 0, 0, since(start))
                    }
                    delay(25)
                }
            }
            val listenMs = since(start)
            var socksMs = 0L
            var firstByteMs = 0L
            val warm = try {
                socket.use { s ->
                    val output = s.getOutputStream()
                    val input = DataInputStream(s.getInputStream())
                    val socksStart = System.nanoTime()
                    output.write(byteArrayOf(5, 1, 0)) // SOCKS5 greeting, no-auth
                    output.flush()
                    val greet = ByteArray(2)
                    input.readFully(greet)
                    // The proxy must answer version 5 with method 0 (no auth). The conditions
                    // short-circuit, so CONNECT is only sent after the greeting is accepted.
                    if (greet[0].toInt() != 5 || greet[1].toInt() != 0 ||
                        !sendConnect(output, PROBE_HOST, 80) || !readConnectReply(input)
                    ) {
                        return@use false
                    }
                    // Set only on success; a failed handshake leaves socksMs at 0.
                    socksMs = since(socksStart)

                    val requestStart = System.nanoTime()
                    val request = "GET $PROBE_PATH HTTP/1.1\r\n" +
                            "Host: $PROBE_HOST\r\n" +
                            "Connection: close\r\n" +
                            "User-Agent: unify\r\n\r\n"
                    output.write(request.toByteArray(Charsets.UTF_8))
                    output.flush()
                    val head = ByteArray(5)
                    var filled = 0
                    // A single read may return fewer than 5 bytes, so keep reading until 5 bytes
                    // arrive or the stream ends.
                    while (filled < 5) {
                        val n = input.read(head, filled, 5 - filled)
                        if (n <= 0) break
                        filled += n
                    }
                    firstByteMs = since(requestStart)
                    // Only the first five bytes are compared, so any HTTP status counts as warm,
                    // not just 204.
                    filled == 5 && String(head, Charsets.UTF_8) == "HTTP/"
                }
            } catch (_: Exception) {
                false
            }
            Phases(warm, listenMs, socksMs, firstByteMs, since(start))
        }

    internal fun sendConnect(output: OutputStream, host: String, port: Int): Boolean {
        val name = host.toByteArray(Charsets.UTF_8)
        // The SOCKS5 domain length is a single byte, so names longer than 255 bytes cannot be
        // encoded.
        if (name.size > 255) return false
        // 7 = VER, CMD, RSV, ATYP, LEN plus two port bytes. For "cp.cloudflare.com" (17 bytes) the
        // request is 24 bytes.
        val request = ByteArray(7 + name.size)
        request[0] = 5; request[1] = 1; request[2] = 0
        request[3] = 3 // ATYP=DOMAIN
        request[4] = name.size.toByte()
        name.copyInto(request, 5)
        val at = 5 + name.size
        // The port goes in network byte order: 80 becomes 0x00, 0x50.
        request[at] = (port shr 8 and 0xFF).toByte()
        request[at + 1] = (port and 0xFF).toByte()
        output.write(request)
        output.flush()
        return true
    }

    internal fun readConnectReply(input: InputStream): Boolean {
        val head = ByteArray(4)
        if (!readFully(input, head)) return false
        if (head[0] != 5.toByte() || head[1] != 0.toByte()) return false // VER, REP=success
        // The bound address is 4 bytes for IPv4 and 16 for IPv6; a domain is length-prefixed.
        // Unknown types fail.
        val addrLen = when (head[3].toInt() and 0xFF) {
            1 -> 4
            3 -> {
                val len = ByteArray(1)
                if (!readFully(input, len)) return false
                len[0].toInt() and 0xFF
            }
            4 -> 16
            else -> return false
        }
        // The whole reply must be consumed, or its leftover bytes would be read as the start of
        // the HTTP response.
        val rest = ByteArray(addrLen + 2) // BND.ADDR + BND.PORT
        return readFully(input, rest)
    }

    private fun readFully(input: InputStream, buf: ByteArray): Boolean {
        var read = 0
        while (read < buf.size) {
            val n = input.read(buf, read, buf.size - read)
            // A read returns -1 at end of stream; 0 is also treated as failure.
            if (n <= 0) return false
            read += n
        }
        return true
    }

    /**
     * Warm every leg except [selectedTag] once, after [SETTLE_DELAY_MS], and record each
     * verdict. Nothing is done once [epoch] has moved on. Returns null when there is no
     * other leg.
     */
    fun warmIdle(
        scope: CoroutineScope,
        legs: List<XrayConfig.Leg>,
        selectedTag: String?,
        epoch: () -> Int
    ): Job? {
        val idle = legs.filter { it.tag != selectedTag }
        if (idle.isEmpty()) return null
        // The epoch is captured before launch, checked after the delay and again per leg, and used
        // as the epoch for every recorded verdict.
        val started = epoch()
        return scope.launch(Dispatchers.IO) {
            delay(SETTLE_DELAY_MS)
            if (epoch() != started) return@launch
            val began = System.nanoTime()
            val jobs = idle.map { leg ->
                launch {
                    if (epoch() != started) return@launch
                    val streams = warmBurst(leg.socksPort, PROBE_TIMEOUT_MS)
                    // Measured from the shared start, so it includes time spent behind the other
                    // legs running concurrently.
                    val elapsed = (System.nanoTime() - began) / 1_000_000
                    Log.i(
                        TAG,
                        "idle-leg warm ${leg.tag}: warm=${streams > 0} streams=$streams/$WARM_BURST ${elapsed}ms"
                    )
                    LegVerdicts.record(started, leg.tag, streams > 0, false)
                }
            }
            // The returned Job completes only after every leg's burst has finished.
            jobs.forEach { it.join() }
        }
    }

    /**
     * Probe the selected [leg], record its verdict and, when warm, fire the rest of a
     * [WARM_BURST] as a volley. Results are discarded once [epoch] has moved on.
     */
    fun warmSelected(scope: CoroutineScope, leg: XrayConfig.Leg, epoch: () -> Int): Job {
        val started = epoch()
        return scope.launch(Dispatchers.IO) {
            // The selected leg gets LISTEN_WAIT_MS of dial retries; idle legs get none.
            val phases = probeTimed(leg.socksPort, PROBE_TIMEOUT_MS, LISTEN_WAIT_MS)
            if (epoch() != started) {
                Log.i(TAG, "selected-leg warm ${leg.tag}: discarded (epoch moved) $phases")
                return@launch
            }
            Log.i(TAG, "selected-leg warm ${leg.tag}: $phases")
            LegVerdicts.record(started, leg.tag, phases.warm, true)
            if (!phases.warm) return@launch
            // The +1 counts the gating probe, so the result ranges from 1 to WARM_BURST.
            val streams = volley(leg.socksPort, PROBE_TIMEOUT_MS, WARM_BURST - 1) + 1
            if (epoch() != started) return@launch
            Log.i(TAG, "selected-leg pool ${leg.tag}: streams=$streams/$WARM_BURST")
        }
    }

}
