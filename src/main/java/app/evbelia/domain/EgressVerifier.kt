/*
 * Checks whether traffic leaves through the tunnel by asking several public IP-echo endpoints
 * which address they see. observePool runs one race before connecting to record a baseline, and
 * resolves the endpoint hosts at the same time. pinned can then make a later client resolve those
 * hosts to the same addresses, and physicalOnly or tunOnly limit which local address its sockets
 * may leave from. verify races the endpoints again, stopping early only on an answer that
 * isDecisive accepts, and verdictFor classifies it against the baseline and the known exit
 * addresses. Both races go through race, which fires every endpoint at once through fetchIp and
 * parseIp and cancels the ones still running.
 */
package app.evbelia.domain

import android.os.SystemClock
import app.evbelia.util.Log
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.selects.select
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Verification that the tunnel is actually carrying traffic: public IP-echo
 * endpoints are raced, and the first useful answer is classified against a
 * baseline observation taken before connecting.
 */
object EgressVerifier {

    /** How many times one attempt is redialled after leaving by the physical link. */
    const val PHYSICAL_REDIALS = 3

    /** Pause between two such redials. */
    const val PHYSICAL_REDIAL_SPACING_MS = 15L

    /**
     * The IP-echo endpoints raced against each other: a setting, so that a run on another machine
     * points them at its own echo pages.
     */
    @Volatile var ENDPOINTS: List<String> = listOf(
        "https://1.1.1.1/cdn-cgi/trace",
        "https://api.ipify.org",
        "https://icanhazip.com",
        "https://ifconfig.co/ip",
        "https://ipinfo.io/ip",
    )

    /**
     * Host of one endpoint entry — "https://1.1.1.1/cdn-cgi/trace" -> "1.1.1.1".
     */
    private fun hostOf(url: String): String =
        url.substringAfter("https://").substringBefore('/')

    /**
     * What one sampling pass captured: a [baseline] observation, when it was
     * taken ([baselineAtMs], 0 when there is none), and the resolved
     * [addresses] of each endpoint host.
     */
    data class Pool(
        val baseline: Observation?,
        val addresses: Map<String, List<java.net.InetAddress>>,
        val baselineAtMs: Long = 0L,
    ) {
        /**
         * [baseline], unless it was sampled after [connectAtMs] and reports
         * one of [tunnelIps] — then null.
         */
        fun baselineBefore(connectAtMs: Long, tunnelIps: Set<String>): Observation? {
            // With no baseline there is nothing to filter, so the result is null whatever the
            // timestamps are.
            val b = baseline ?: return null
            // The baseline is dropped only when three things hold: a connect time was given (0
            // means unknown, so nothing is dropped), the baseline was stamped after it, and it
            // reports a tunnel address. Example: connectAtMs 1000, baselineAtMs 1200 and b.ip in
            // tunnelIps gives null. With baselineAtMs 900 the baseline is kept. A Pool with no
            // baseline has baselineAtMs 0, which is never greater than a positive connect time.
            val leftover = connectAtMs > 0L && baselineAtMs > connectAtMs &&
                b.ip in tunnelIps
            return if (leftover) null else b
        }
    }

    /** One endpoint probe: which host, how long it took, how it ended. */
    class Attempt(val host: String, val ms: Long, val outcome: String) {
        /**
         * Renders as, for example, "api.ipify.org=ok/120ms". race joins these with spaces into its
         * log lines.
         */
        override fun toString(): String = "$host=$outcome/${ms}ms"
    }

    /** One answered endpoint: the observed address and the endpoint URL that reported it. */
    data class Observation(val ip: String, val source: String)

    /**
     * The verification outcome, classified against the baseline [Observation].
     */
    sealed interface Verdict {
        /** The exit is confirmed, by identity or by difference from the baseline. */
        data class Confirmed(val observedIp: String) : Verdict

        /** No baseline was available to compare against. */
        data class NoBaseline(val observedIp: String?) : Verdict

        /** Observed equals baseline — traffic is NOT exiting through the tunnel. */
        data class StillBaseline(val observedIp: String) : Verdict

        /**
         * Baseline and observed came from different endpoints, so the
         * addresses aren't comparable.
         */
        data class CrossProvider(val observedIp: String) : Verdict

        /** No endpoint answered in budget. */
        data object Unobserved : Verdict

        /** Only a still-baseline verdict counts as a failure. */
        val isFailure: Boolean get() = this is StillBaseline
    }

    /**
     * The echo GET, capped at [PER_ATTEMPT_TIMEOUT_MS]. A cancelled caller
     * cancels the call.
     */
    private suspend fun fetchIp(client: OkHttpClient, url: String): String? =
        suspendCancellableCoroutine { cont ->
            val req = Request.Builder().apply {
                // The full endpoint URL from ENDPOINTS is requested as is, so the host in the
                // request matches the keys that resolveEndpoints and pinned use.
                url(url)
                addHeader("Accept", "text/plain")
                addHeader("User-Agent", "curl/8")
            }.build()
            // The attempt budget of 3500 ms sits under the 4000 ms race cap, so one slow endpoint
            // times out before the whole race does.
            val call = client.newBuilder().apply { callTimeout(PER_ATTEMPT_TIMEOUT_MS, TimeUnit.MILLISECONDS) }.build().newCall(req)
            // If the caller is cancelled, the call is cancelled, and any error it raises is
            // swallowed so that cancellation itself cannot fail.
            cont.invokeOnCancellation { runCatching { call.cancel() } }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The isActive guard skips resuming once the coroutine has already ended, for
                    // example after cancellation, so each continuation is resumed at most once.
                    if (cont.isActive) cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response whether or not a body is parsed.
                    val ip = response.use {
                        if (it.isSuccessful) parseIp(it.body?.string().orEmpty()) else null
                    }
                    // A body that parseIp rejects resumes with null rather than an exception, so
                    // race records it as "no-ip" instead of an error.
                    if (cont.isActive) cont.resume(ip)
                }
            })
        }

    /**
     * Parse the body of one echo response. An "ip=" line wins; a trace-style
     * body with NO ip line yields null rather than a scan of its other
     * fields; otherwise the first line that looks like an IP.
     */
    internal fun parseIp(body: String): String? {
        for (line in body.lineSequence()) {
            val trimmed = line.trim()
            if (!trimmed.startsWith("ip=")) continue
            val ip = trimmed.substringAfter("ip=").trim()
            return if (looksLikeIp(ip)) ip else null
        }

        // No ip line. A trace-style body (some `k=v` line that isn't ip=) is
        // an answer that says nothing — stop here rather than scan on and
        // misread the body's other fields.
        for (line in body.lineSequence()) {
            if (!line.contains('=') || line.trim().startsWith("ip=")) continue
            return null
        }

        for (line in body.lineSequence()) {
            val ip = line.trim()
            if (looksLikeIp(ip)) return ip
        }

        return null
    }

    private fun looksLikeIp(s: String): Boolean {
        // 45 characters is the length cap, so longer text is rejected before any splitting.
        if (s.isEmpty() || s.length > 45) return false
        // v4: ddd.ddd.ddd.ddd
        val v4 = s.split('.')
        if (v4.size == 4 && v4.all { it.length in 1..3 && it.all(Char::isDigit) }) {
            // The 256 default cannot be reached after the digit check. It only keeps the range
            // test total.
            return v4.all { (it.toIntOrNull() ?: 256) in 0..255 }
        }
        // v6 (very loose)
        return s.contains(':') && s.all { it == ':' || it.isDigit() || it.lowercaseChar() in 'a'..'f' }
    }

    /** Wall-clock cap for one whole race. */
    private const val RACE_TIMEOUT_MS = 4_000L

    /** Budget for one endpoint GET. */
    private const val PER_ATTEMPT_TIMEOUT_MS = 3500L

    /**
     * [ENDPOINTS]' hosts resolved by the system; hosts that fail or resolve
     * to nothing are left out.
     */
    private fun resolveEndpoints(): Map<String, List<InetAddress>> =
        ENDPOINTS
            .map { hostOf(it) }
            .mapNotNull { host ->
                runCatching { InetAddress.getAllByName(host).toList() }
                    .getOrNull()?.takeIf { it.isNotEmpty() }
                    ?.let { host to it }
            }
            .toMap()

    private const val TAG = "UnifyEgress"

    /** Milliseconds since [startNanos]. */
    private fun elapsedMs(startNanos: Long): Long =
        (System.nanoTime() - startNanos) / 1_000_000

    /** The address the echo endpoints report for [client], or null. */
    suspend fun observe(client: OkHttpClient): String? = observeFrom(client)?.ip

    /** One undecided race under [RACE_TIMEOUT_MS]; null when nothing answered. */
    suspend fun observeFrom(client: OkHttpClient): Observation? =
        withContext(Dispatchers.IO) {
            // Start time for the timeout log line below.
            val runStart = System.nanoTime()
            try {
                withTimeout(RACE_TIMEOUT_MS) { race(client, null, "observe") }
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is caught first so a race that ran out of time logs
                // its duration. Any other failure is logged by message only. Either way observe
                // gets null.
                Log.w(TAG, "egress observe hit the 4000ms race cap (${elapsedMs(runStart)}ms)")
                null
            } catch (e: Exception) {
                Log.w(TAG, "egress observe failed: ${e.message}")
                null
            }
        }

    /**
     * Samples a [Pool]: the baseline observation, stamped on the
     * elapsed-realtime clock, while the endpoint hosts resolve alongside.
     */
    suspend fun observePool(client: OkHttpClient): Pool = coroutineScope {
        // Host resolution runs on IO at the same time as the baseline race, and is awaited only
        // after the race ends.
        val addrs = async(Dispatchers.IO) { resolveEndpoints() }
        // observeFrom never throws for timeouts or failures. A null baseline still yields a Pool,
        // carrying whatever addresses resolved.
        val baseline = observeFrom(client)
        // The stamp is taken after the race returns, so it is no earlier than the observation
        // itself. baselineBefore compares it with a connect time on the same clock.
        val baselineAtMs = if (baseline != null) SystemClock.elapsedRealtime() else 0L
        Pool(baseline, addrs.await(), baselineAtMs)
    }

    /** A clone of [client] whose sockets refuse to leave through [tunAddress]. */
    fun physicalOnly(client: OkHttpClient, tunAddress: String): OkHttpClient {
        val builder = client.newBuilder()
        // Only the factory's no-argument createSocket hands out PhysicalOnlySocket. That socket is
        // closed and fails with LeftByTun when its bound local address equals tunAddress.
        builder.socketFactory(PhysicalOnlySocketFactory(tunAddress))
        return builder.build()
    }

    /** A clone of [client] whose sockets refuse to leave through anything but [tunAddress]. */
    fun tunOnly(client: OkHttpClient, tunAddress: String): OkHttpClient {
        val builder = client.newBuilder()
        // Same shape as physicalOnly with the test inverted. A socket not bound to tunAddress
        // fails with LeftByPhysicalLink, which race's redial loop recognises.
        builder.socketFactory(TunOnlySocketFactory(tunAddress))
        return builder.build()
    }

    /**
     * A clone of [client] that resolves each endpoint host to [pool]'s
     * addresses, falling back to the system resolver; [client] itself when
     * the pool resolved nothing.
     */
    fun pinned(client: OkHttpClient, pool: Pool): OkHttpClient {
        // An empty pool returns the original client unchanged rather than a clone.
        if (pool.addresses.isEmpty()) return client
        val addresses = pool.addresses
        val builder = client.newBuilder()
        val dns = object : Dns {
            override fun lookup(hostname: String) = addresses[hostname] ?: Dns.SYSTEM.lookup(hostname)
        }
        // Set the resolver; the builder drops the state tied to the previous one.
        builder.dns(dns)
        return builder.build()
    }

    /**
     * Runs [block], and runs it again — up to [redials] more times,
     * [spacingMs] apart, calling [onRedial] first — while it fails because
     * the probe left by the physical link.
     */
    internal suspend fun <T> redialIfLeftByPhysicalLink(
        redials: Int = PHYSICAL_REDIALS,
        spacingMs: Long = PHYSICAL_REDIAL_SPACING_MS,
        onRedial: () -> Unit = {},
        block: suspend () -> T,
    ): T {
        // Counts redials only. With the default of 3, block runs at most four times.
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: Exception) {
                // Any other exception, or a fourth physical-link failure with the defaults, is
                // rethrown unchanged to the caller.
                if (attempt >= redials || !isLeftByPhysicalLink(e)) throw e
                attempt++
                onRedial()
                // onRedial runs before the pause, so race's log records the failed try at the
                // moment it failed.
                delay(spacingMs)
            }
        }
    }

    /** Whether [e] or any of its causes is a [LeftByPhysicalLink]. */
    internal fun isLeftByPhysicalLink(e: Throwable): Boolean =
        generateSequence(e) { t -> t.cause?.takeIf { it !== t } }
            .any { it is LeftByPhysicalLink }

    /** Whether a socket bound to [address] left through the tun at [tunAddress]. */
    internal fun leftByTun(address: InetAddress?, tunAddress: String): Boolean =
        address?.hostAddress == tunAddress

    /**
     * Races the endpoints through [client] and classifies the answer
     * against [baseline] and the known exit addresses [tunnelIps].
     */
    suspend fun verify(
        client: OkHttpClient,
        baseline: Observation?,
        tunnelIps: Set<String> = emptySet(),
    ): Verdict {
        // Start time for both log lines, covering the race and any timeout.
        val runStart = System.nanoTime()
        // The predicate uses this call's baseline and exits, so race can stop on the first answer
        // that settles the verdict.
        val decisive: (Observation) -> Boolean = { isDecisive(it, baseline, tunnelIps) }
        val observed = try {
            withContext(Dispatchers.IO) {
                // The baseline's source URL is passed as preferred, so its endpoint goes first in
                // the race and wins ties in select.
                withTimeout(RACE_TIMEOUT_MS) { race(client, baseline?.source, "verify", decisive) }
            }
        } catch (e: Exception) {
            // Every failure, timeout included, becomes Unobserved. Unobserved is not a failure by
            // isFailure, so only StillBaseline marks the tunnel as not carrying traffic.
            null
        } ?: run {
            Log.i(TAG, "egress verify: nothing observed after ${elapsedMs(runStart)}ms")
            return Verdict.Unobserved
        }
        Log.i(
            TAG,
            "egress verify: observed in ${elapsedMs(runStart)}ms via ${hostOf(observed.source)} " +
                "(baseline was ${baseline?.let { hostOf(it.source) } ?: "absent"}, " +
                "${tunnelIps.size} known exit address(es))",
        )
        // race may return a non-decisive fallback, so every verdict case is possible here.
        val verdict = verdictFor(observed, baseline, tunnelIps)
        Log.i(
            TAG,
            "egress verdict: ${verdict::class.java.simpleName}" + when {
                verdict !is Verdict.Confirmed -> ""
                // Repeats verdictFor's first test to tell apart its two routes to Confirmed.
                observed.ip in provingIps(baseline, tunnelIps) -> " (by identity: the echo reports one of our own exits)"
                else -> " (by difference: the baseline's own provider now reports elsewhere)"
            },
        )
        return verdict
    }

    /**
     * Classify [observed] against [baseline] and the known exit addresses
     * [tunnelIps]:
     * - observed is a proving address → Confirmed
     * - baseline absent → NoBaseline
     * - different endpoint than the baseline → CrossProvider
     * - observed == baseline → StillBaseline
     * - otherwise → Confirmed
     */
    internal fun verdictFor(
        observed: Observation,
        baseline: Observation?,
        tunnelIps: Set<String>,
    ): Verdict = when {
        // The identity check comes first, so a known exit confirms even with no baseline. Example:
        // tunnelIps {A, B} with baseline A leaves the proving set as {B}. Observing B from any
        // endpoint confirms, while observing A cannot confirm by identity.
        observed.ip in provingIps(baseline, tunnelIps) -> Verdict.Confirmed(observed.ip)
        // From here on, a baseline is required for any comparison.
        baseline == null -> Verdict.NoBaseline(observed.ip)
        // Checked before equality, so a matching address from a different endpoint is
        // CrossProvider, not StillBaseline.
        observed.source != baseline.source -> Verdict.CrossProvider(observed.ip)
        // Same endpoint, same address. Example: baseline (A, ipify) and observed (A, ipify) gives
        // StillBaseline, while observed (C, ipify) falls through to Confirmed.
        observed.ip == baseline.ip -> Verdict.StillBaseline(observed.ip)
        else -> Verdict.Confirmed(observed.ip)
    }

    /** Whether [o] alone settles the verdict, so the race can stop. */
    internal fun isDecisive(o: Observation, baseline: Observation?, tunnelIps: Set<String>): Boolean =
        o.ip in provingIps(baseline, tunnelIps) ||
            // Same endpoint as the baseline: the answer settles the verdict either way.
            (baseline != null && o.source == baseline.source)

    /** The known exit addresses, less the baseline's own. */
    private fun provingIps(baseline: Observation?, tunnelIps: Set<String>): Set<String> =
        if (baseline != null) tunnelIps - baseline.ip else tunnelIps

    /**
     * Both extend ConnectException, so they surface wherever connect failures do.
     * isLeftByPhysicalLink finds the second one through the cause chain.
     */
    class LeftByTun : ConnectException("baseline probe left by the tun")
    class LeftByPhysicalLink : ConnectException("probe left by the physical link, not the tun")

    /** Socket that refuses, with [LeftByTun], a connection that left through [tunAddress]. */
    class PhysicalOnlySocket(private val tunAddress: String) : Socket() {
        /**
         * The local address is checked after super.connect, because it is only bound once the
         * connect completes. A refused socket is closed before throwing, and a close error is
         * swallowed so LeftByTun is still the one thrown.
         */
        override fun connect(endpoint: SocketAddress, timeout: Int) {
            super.connect(endpoint, timeout)
            if (!EgressVerifier.leftByTun(localAddress, tunAddress)) return
            runCatching { close() }
            throw LeftByTun()
        }
    }

    /** Hands out [PhysicalOnlySocket]s for unconnected sockets; the rest are plain. */
    class PhysicalOnlySocketFactory(private val tunAddress: String) : SocketFactory() {
        /**
         * The connecting overloads below pass straight to the default factory, so sockets made
         * through them get no local-address check.
         */
        private val plain: SocketFactory = SocketFactory.getDefault()

        override fun createSocket(): Socket = PhysicalOnlySocket(tunAddress)

        override fun createSocket(host: String, port: Int): Socket =
            plain.createSocket(host, port)

        override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            plain.createSocket(host, port, localHost, localPort)

        override fun createSocket(host: InetAddress, port: Int): Socket =
            plain.createSocket(host, port)

        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            plain.createSocket(address, port, localAddress, localPort)
    }

    /** Socket that refuses, with [LeftByPhysicalLink], a connection that did not leave through [tunAddress]. */
    class TunOnlySocket(private val tunAddress: String) : Socket() {
        /**
         * Mirror of PhysicalOnlySocket: returns when bound to tunAddress, otherwise closes and
         * throws LeftByPhysicalLink.
         */
        override fun connect(endpoint: SocketAddress, timeout: Int) {
            super.connect(endpoint, timeout)
            if (EgressVerifier.leftByTun(localAddress, tunAddress)) return
            runCatching { close() }
            throw LeftByPhysicalLink()
        }
    }

    /** Hands out [TunOnlySocket]s for unconnected sockets; the rest are plain. */
    class TunOnlySocketFactory(private val tunAddress: String) : SocketFactory() {
        /**
         * As in PhysicalOnlySocketFactory, only the no-argument overload returns the checking
         * socket.
         */
        private val plain: SocketFactory = SocketFactory.getDefault()

        override fun createSocket(): Socket = TunOnlySocket(tunAddress)

        override fun createSocket(host: String, port: Int): Socket =
            plain.createSocket(host, port)

        override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            plain.createSocket(host, port, localHost, localPort)

        override fun createSocket(host: InetAddress, port: Int): Socket =
            plain.createSocket(host, port)

        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            plain.createSocket(address, port, localAddress, localPort)
    }

    /**
     * Races every endpoint at once, [preferred] first when it is one of
     * them. The first answer [decisive] accepts wins; an undecided answer is
     * held as the fallback while the rest finish. Every attempt still in
     * flight is cancelled on the way out.
     */
    private suspend fun race(
        client: OkHttpClient,
        preferred: String?,
        phase: String,
        decisive: (Observation) -> Boolean = { true },
    ): Observation? = coroutineScope {
        val order = if (preferred == null) {
            ENDPOINTS
        } else {
            // The filter drops a preferred URL that is not in ENDPOINTS, so order always holds
            // each endpoint exactly once.
            listOf(preferred).filter { it in ENDPOINTS } + ENDPOINTS.filter { it != preferred }
        }
        // Attempts run in parallel on IO threads and add entries here while the loop below reads
        // them for logging, so a concurrent queue is used.
        val timings = ConcurrentLinkedQueue<Attempt>()
        val runStart = System.nanoTime()
        // Each pair keeps its URL, so a finished Deferred can be mapped back to the endpoint that
        // answered.
        val attempts = order.map { url ->
            url to async {
                val start = System.nanoTime()
                try {
                    val ip = redialIfLeftByPhysicalLink(
                        onRedial = { timings.add(Attempt(hostOf(url), elapsedMs(start), "LeftByPhysicalLink")) },
                    ) { withTimeout(PER_ATTEMPT_TIMEOUT_MS) { fetchIp(client, url) } }
                    timings.add(Attempt(hostOf(url), elapsedMs(start), if (ip != null) "ok" else "no-ip"))
                    ip
                } catch (e: Exception) {
                    // Timeouts and other failures are logged by exception class name, and the
                    // attempt yields null rather than failing the race.
                    timings.add(Attempt(hostOf(url), elapsedMs(start), e.javaClass.simpleName))
                    null
                }
            }
        }
        // A separate list, so removing finished entries leaves attempts intact for the cancel pass
        // in finally.
        val pending = ArrayList(attempts)
        var fallback: Observation? = null
        try {
            while (pending.isNotEmpty()) {
                // select resumes with whichever pending Deferred completes first. When several are
                // already done, the earlier clause wins, which favours the preferred endpoint.
                val (ip, entry) = select<Pair<String?, Pair<String, Deferred<String?>>>> {
                    for (entry in pending) entry.second.onAwait { ip -> ip to entry }
                }
                pending.remove(entry)
                // Null covers "no-ip" bodies and failed attempts alike.
                if (ip == null) continue
                val observation = Observation(ip, entry.first)
                if (decisive(observation)) {
                    Log.i(
                        TAG,
                        "egress $phase race won in ${elapsedMs(runStart)}ms by " +
                            "${hostOf(observation.source)}; attempts so far: ${timings.joinToString(" ")}",
                    )
                    // Returning here leaves the other attempts running until finally cancels them.
                    return@coroutineScope observation
                }
                // Only the first undecided answer is kept. Later undecided ones are dropped
                // without a log line.
                if (fallback == null) {
                    Log.i(
                        TAG,
                        "egress $phase: ${hostOf(observation.source)} answered in ${elapsedMs(runStart)}ms " +
                            "but cannot settle the verdict; holding it and letting the rest of the pool finish",
                    )
                    fallback = observation
                }
            }
            if (fallback == null) {
                Log.i(
                    TAG,
                    "egress $phase race: no endpoint answered in ${elapsedMs(runStart)}ms; " +
                        timings.joinToString(" "),
                )
            } else {
                Log.i(
                    TAG,
                    "egress $phase race: no decisive answer in ${elapsedMs(runStart)}ms; " +
                        "falling back to ${hostOf(fallback.source)}; ${timings.joinToString(" ")}",
                )
            }
            // Null only when every endpoint gave no address.
            fallback
        } finally {
            // Cancelling a Deferred that has already finished has no effect, so every attempt can
            // be cancelled regardless of state.
            for ((_, attempt) in attempts) attempt.cancel()
        }
    }
}
