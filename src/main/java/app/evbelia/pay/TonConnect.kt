/*
 * Runs a crypto checkout against the Telegram wallet through an encrypted relay. pay and
 * disconnect start work on one shared IO scope and keep only the latest job. payInternal starts
 * listen, which decrypts relay events into a channel. It pairs first if no wallet key is stored,
 * then builds a native or jetton message, posts it with send and waits in receive for the matching
 * reply. Pairing state lives in SecureStore through Session: the secret key, the wallet key, the
 * wallet address and the request counter. forget wipes all of it.
 */
package app.evbelia.pay

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import androidx.core.net.toUri
import app.evbelia.data.SecureStore
import app.evbelia.data.api.Endpoints
import app.evbelia.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.KeyDerivation
import java.math.BigInteger
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * Crypto checkout over TON Connect v2 through the Telegram wallet. A native TON payment is a single message to the
 * shop address; a jetton payment first resolves the sender's jetton-wallet, then sends the jetton transfer body
 * (built by [TonPayloads.jettonTransfer]) to that jetton-wallet with [TonPayloads.JETTON_GAS_NANO] attached.
 */
object TonConnect {

    // How long to wait for a wallet reply before giving up.
    private const val APPROVE_TIMEOUT_MS = 300000L

    // Settle gap after a fresh connect before the wallet is woken for the transfer.
    private const val WAKE_AFTER_CONNECT_MS = 800L

    /**
     * Relay base URL: listen reads from its events endpoint and send posts to its message
     * endpoint, both keyed by the session's clientId.
     */
    private val BRIDGE: String get() = Endpoints.tonBridge
    /**
     * Sent as manifestUrl inside the connect request built by connectRequest.
     */
    private const val MANIFEST = "https://panel.provider.example/tonconnect-manifest.json"
    /**
     * Pins every wallet intent to this package; available() checks that the package is installed.
     */
    const val TELEGRAM = "org.telegram.messenger"
    /**
     * Written as the network field of every transaction request by sendMessages.
     */
    private const val MAINNET = "-239"

    // Telegram wallet mini-app link; the TON Connect request travels in `startapp`.
    private const val WALLET_LINK = "https://t.me/walt/start"

    // Validity of a sendTransaction request, also used as the bridge message TTL.
    private const val TX_VALID_FOR_S = 300

    /**
     * Holds the 32-byte session secret as hex. forget clears it together with the other three
     * keys.
     */
    private const val KEY_SECRET = "tonconnect_secret"
    private const val KEY_WALLET = "tonconnect_wallet" // peer wallet public key, once paired
    private const val KEY_WALLET_ADDR = "tonconnect_wallet_addr" // peer wallet TON address
    private const val KEY_REQ_ID = "tonconnect_req_id" // monotonic sendTransaction request id

    /**
     * Log tag for stage lines and relay failures.
     */
    private const val TAG = "AppTonConnect"

    /** Failure reason when the wallet holds too little of the chosen token. */
    const val INSUFFICIENT_TOKEN = "insufficient_token"

    /**
     * The running checkout or disconnect. Each new pay or disconnect cancels it first, so at most
     * one of them is active.
     */
    private var job: Job? = null

    /**
     * SupervisorJob keeps a failing child, such as a relay listener, from cancelling the scope and
     * the other jobs in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A read timeout of 0 disables OkHttp's read timeout. The event stream in listen can sit idle
     * for minutes while the user decides, so it needs that. Connect still gives up after 15
     * seconds.
     */
    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build()
    }

    /** Result of one checkout. */
    sealed interface Outcome {
        /**
         * boc is the non-blank result string the wallet returned for the sendTransaction request.
         */
        data class Sent(val boc: String) : Outcome
        /**
         * The user rejected either the connect or the transfer; both paths map wallet error code
         * 300 to this.
         */
        data object Declined : Outcome
        /**
         * reason is a short code such as connect_timeout, INSUFFICIENT_TOKEN or
         * wallet_error_<code>.
         */
        data class Failed(val reason: String) : Outcome
    }

    /**
     * Uses the application context so the job does not hold an Activity. onResult runs on the main
     * thread. If a later pay or disconnect cancels this job, onResult is never called.
     */
    fun pay(context: Context, transfer: Transfer, onResult: (Outcome) -> Unit) {
        val app = context.applicationContext
        job?.cancel()
        job = scope.launch {
            // Any exception becomes Failed carrying only the class name, so onResult always fires.
            val outcome = runCatching { payInternal(app, transfer) }
                .getOrElse { Outcome.Failed(it.javaClass.simpleName) }
            Log.i(TAG, "pay: ${outcome.javaClass.simpleName}${if (outcome is Outcome.Failed) " ${outcome.reason}" else ""}")
            withContext(Dispatchers.Main) { onResult(outcome) }
        }
    }

    /**
     * Tells the wallet about the disconnect only when a wallet key is stored. A failing send is
     * logged and swallowed, so local state is always wiped and onDone always runs, on the main
     * thread.
     */
    fun disconnect(context: Context, onDone: () -> Unit = {}) {
        val app = context.applicationContext
        job?.cancel()
        job = scope.launch {
            val store = SecureStore(app)
            val session = Session.load(store)
            if (session.walletId != null) {
                runCatching { send(session, disconnectMessage(session.nextRequestId(store)), "disconnect") }
                    .onFailure { Log.w(TAG, "disconnect: ${it.javaClass.simpleName}") }
            }
            forget(store)
            Log.i(TAG, "disconnected")
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    /**
     * Pairing counts as present when the wallet key is stored; neither the wallet address nor the
     * secret is checked.
     */
    fun linked(context: Context): Boolean =
        SecureStore(context.applicationContext).getString(KEY_WALLET) != null

    /**
     * Removing the request counter as well means request ids start again at 1 for the next
     * session.
     */
    private fun forget(store: SecureStore) {
        for (key in listOf(KEY_SECRET, KEY_WALLET, KEY_WALLET_ADDR, KEY_REQ_ID)) {
            store.remove(key)
        }
    }

    /**
     * Makes at most two passes. A pass that sees a disconnect event, or error 100 on the first
     * pass, stores a fresh key pair and loops so the wallet pairs again. Every other branch
     * returns. The finally block stops that pass's listener however the pass ends.
     */
    private suspend fun payInternal(context: Context, transfer: Transfer): Outcome {
        /** Millisecond-stamped progress line. */
        fun stage(t0: Long, what: String) =
            Log.i(TAG, "$what +${System.currentTimeMillis() - t0}ms")

        // The store is passed to Session.save and nextRequestId, so pairing changes persist as
        // soon as they happen.
        val store = SecureStore(context)
        var session = Session.load(store)
        // A jetton checkout needs the paired wallet's TON address as the owner of the jetton-wallet. A pairing stored
        // without an address is replaced by a fresh key so the wallet pairs again and reports it.
        if (transfer is Transfer.Jetton && session.walletId != null && session.walletAddress == null) {
            session = Session.fresh().also { it.save(store) }
        }
        // One start time covers both attempts, so the stage timings show the total elapsed time.
        val t0 = System.currentTimeMillis()
        for (attempt in 0 until 2) {
            // One bridge subscription per attempt: the connect handshake and the sendTransaction reply both arrive
            // on this channel.
            val replies = Channel<JSONObject>(Channel.UNLIMITED)
            // Completed by listen on the first successful stream response. If that takes longer
            // than five seconds the flow goes on anyway, so a wallet reply could arrive before the
            // subscription.
            val ready = CompletableDeferred<Unit>()
            // Runs on the shared scope, not as a child of this coroutine, which is why the finally
            // block must cancel it explicitly.
            val sse = scope.launch { listen(session, replies, ready) }
            try {
                // Give the subscription a head start so the wallet's reply isn't missed.
                withTimeoutOrNull(5_000) { ready.await() }
                stage(t0, "bridge subscribed")

                // Set only when this pass paired, so the wallet gets a settle pause before it is
                // woken for the transfer.
                var justConnected = false
                if (session.walletId == null) {
                    openWallet(context, connectLink(session))
                    stage(t0, "connect requested")
                    // Only event messages count here; anything else on the channel is consumed and
                    // dropped by receive.
                    val reply = receive(session, replies) { it.has("event") }
                        ?: return Outcome.Failed("connect_timeout")
                    when (reply.optString("event")) {
                        "connect" -> {
                            // __from is added by decrypt and holds the sender's public key as hex,
                            // which becomes the target for send. walletAddress stays null when the
                            // connect payload has no ton_addr item.
                            session = session.copy(
                                walletId = reply.getString("__from"),
                                walletAddress = tonAddrOf(reply),
                            ).also { it.save(store) }
                            stage(t0, "connected")
                        }
                        "connect_error" -> {
                            // Only code 300 is treated as a rejection; any other code, or a
                            // missing payload, becomes connect_error.
                            val code = reply.optJSONObject("payload")?.optInt("code")
                            return if (code == 300) Outcome.Declined else Outcome.Failed("connect_error")
                        }
                        else -> return Outcome.Failed("unexpected_event")
                    }
                    // Set only after a connect event, because both error branches above return.
                    justConnected = true
                }

                // The counter is persisted before the request is sent. An attempt that is retried
                // therefore uses a new id, and a stale reply to an old id is never accepted.
                val reqId = session.nextRequestId(store)
                val msg = when (transfer) {
                    is Transfer.Native -> nativeMessage(transfer.address, transfer.nano, transfer.comment)
                    is Transfer.Jetton -> {
                        // The code above replaces a pairing that lacks an address, but a connect
                        // reply without ton_addr can still leave it null here.
                        val owner = session.walletAddress ?: return Outcome.Failed("no_wallet_address")
                        when (val jw = jettonWalletOf(owner, transfer.master)) {
                            is JettonWallet.Found -> {
                                // units must be a decimal string. For example, a balance of
                                // 5000000 against units "10000000" fails with INSUFFICIENT_TOKEN
                                // before anything reaches the wallet.
                                if (jw.balance < BigInteger(transfer.units)) return Outcome.Failed(INSUFFICIENT_TOKEN)
                                jettonMessage(jw.address, transfer, owner)
                            }
                            // The owner holds none of this jetton, so the balance is zero.
                            JettonWallet.None -> return Outcome.Failed(INSUFFICIENT_TOKEN)
                            // Neither source could answer.
                            JettonWallet.Unknown -> return Outcome.Failed("no_jetton_wallet")
                        }
                    }
                }
                // Blocks on the HTTP post. A non-2xx response or a missing wallet key throws out
                // of payInternal instead of returning an Outcome.
                send(session, sendMessages(reqId, msg), "sendTransaction")
                stage(t0, "transfer sent")
                // The transfer is already queued on the relay, so this pause only delays reopening
                // the wallet straight after the connect flow.
                if (justConnected) delay(WAKE_AFTER_CONNECT_MS)
                // The wake link carries only the client id; the wallet picks up the queued request
                // from the relay.
                openWallet(context, wakeLink(session))
                stage(t0, "wallet opened")
                // Matches the reply by request id as a string. A disconnect event is also
                // accepted, so a dropped session does not wait out the full timeout.
                val reply = receive(session, replies) {
                    it.optString("id") == reqId || it.optString("event") == "disconnect"
                } ?: return Outcome.Failed("confirm_timeout")
                stage(t0, "wallet answered")
                // The wallet dropped the session: pair again with a fresh key on the next attempt.
                if (reply.optString("event") == "disconnect") {
                    session = Session.fresh().also { it.save(store) }
                    continue
                }
                // optString returns an empty string for a missing result, so blank means the
                // wallet answered with an error.
                val result = reply.optString("result")
                if (!result.isBlank()) return Outcome.Sent(result)
                // A reply without an error object gives null, which ends as wallet_error_null.
                val code = reply.optJSONObject("error")?.optInt("code")
                if (code == 300) return Outcome.Declined
                // Error 100 on the first attempt: drop the session and pair again.
                if (code == 100 && attempt == 0) {
                    session = Session.fresh().also { it.save(store) }
                    continue
                }
                // Also reached for code 100 on the second attempt.
                return Outcome.Failed("wallet_error_$code")
            } finally {
                // Cancels the listener on every exit, including return and continue, so a listener
                // never outlives its channel.
                sse.cancel()
            }
        }
        // Reached only when the second attempt also ends in a disconnect event.
        return Outcome.Failed("session")
    }

    /** Waits for the first reply that [accept] takes, or null after [APPROVE_TIMEOUT_MS]. */
    private suspend fun receive(
        session: Session,
        replies: Channel<JSONObject>,
        accept: (JSONObject) -> Boolean,
    ): JSONObject? = withTimeoutOrNull(APPROVE_TIMEOUT_MS) {
        // Replies that do not pass accept are discarded, not put back, so each reply is examined
        // by one receive call only. Without a walletId any sender is accepted.
        var reply: JSONObject
        do {
            // Suspends until the listener pushes a message; the enclosing timeout turns a long
            // wait into null after five minutes.
            reply = replies.receive()
            val mine = session.walletId == null || reply.optString("__from") == session.walletId
        } while (!(mine && accept(reply)))
        reply
    }

    /**
     * Sends a JSON-RPC message to the wallet, encrypted to the wallet's key ([Session.walletId]). Blocking, call off
     * the main thread.
     */
    private fun send(s: Session, msg: JSONObject, topic: String) {
        // walletId is the wallet's public key as hex, so hex(to) turns it back into raw key bytes
        // for the box.
        val to = s.walletId ?: error("no wallet")
        // A new random 24-byte nonce for every message; it travels in front of the ciphertext.
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }
        val sealed = NaclBox.seal(msg.toString().toByteArray(), nonce, hex(to), s.secret)
        // The body layout is nonce followed by ciphertext, Base64-encoded, and decrypt reads the
        // same layout by splitting at byte 24.
        val body = Base64.getEncoder().encodeToString(nonce + sealed)
        // The TTL reuses the transaction validity of 300 seconds, so the relay drops the message
        // about when valid_until passes.
        val url = "$BRIDGE/message?client_id=${s.clientId}&to=$to&ttl=$TX_VALID_FOR_S&topic=$topic"
        http.newCall(Request.Builder().url(url).post(body.toRequestBody("text/plain".toMediaType())).build())
            .execute().use { check(it.isSuccessful) { "bridge HTTP ${it.code}" } }
    }

    /** Decrypts one bridge event; null for anything not from the paired wallet or not readable. */
    private fun decrypt(s: Session, line: String): JSONObject? {
        // Event lines that are not JSON objects are skipped without parsing.
        if (!line.startsWith("{")) return null
        return runCatching {
            val o = JSONObject(line)
            // Once paired, ignore traffic from any other key.
            val from = o.getString("from")
            // Before pairing, walletId is null and any sender is accepted; this is how the connect
            // event from a not-yet-known wallet gets through.
            if (s.walletId != null && from != s.walletId) return@runCatching null
            // A blob shorter than 24 bytes makes copyOfRange throw, and runCatching turns that
            // into null like any other unreadable event.
            val blob = Base64.getDecoder().decode(o.getString("message"))
            val msg = NaclBox.open(
                blob.copyOfRange(24, blob.size),
                blob.copyOfRange(0, 24), hex(from), s.secret,
            ) ?: return@runCatching null
            // Records the sender key so payInternal can store it as walletId after a connect
            // event.
            JSONObject(String(msg)).put("__from", from)
        }.getOrNull()
    }

    /**
     * Returns null only when the request itself fails. A response whose body is missing or not
     * JSON still yields its status code with a null object, which the parsers treat as Unknown.
     */
    private fun getJson(url: String): Pair<Int, JSONObject?>? = runCatching {
        val req = Request.Builder().url(url).header("Accept", "application/json").build()
        http.newCall(req).execute().use { resp ->
            resp.code to resp.body?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }
        }
    }.getOrNull()

    /**
     * Reads this process's importance from the running-process list; if the process is not listed,
     * the answer is false.
     */
    private fun inForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mine = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() } ?: return false
        return mine.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * Resolves the user's jetton-wallet for [jetton]. Tries tonapi.io first and falls back to toncenter when tonapi
     * can't answer; up to three rounds with a growing pause between them.
     */
    private suspend fun jettonWalletOf(owner: String, jetton: String): JettonWallet {
        // The waits are 0, 700 and 1400 ms before rounds one to three, so at most 2.1 seconds of
        // pauses. A None or Found from either source ends the search at once.
        repeat(3) { attempt ->
            if (attempt > 0) delay(attempt * 700L)
            jettonWalletTonapi(owner, jetton).let { if (it != JettonWallet.Unknown) return it }
            jettonWalletToncenter(owner, jetton).let { if (it != JettonWallet.Unknown) return it }
        }
        return JettonWallet.Unknown
    }

    // GET /v2/accounts/{owner}/jettons/{jetton}
    private fun jettonWalletTonapi(owner: String, jetton: String): JettonWallet {
        // Owner and jetton addresses are URL-encoded because friendly addresses can contain
        // characters such as + and /.
        val (code, o) = getJson(
            "${Endpoints.tonapi}/v2/accounts/${URLEncoder.encode(owner, "UTF-8")}/jettons/${URLEncoder.encode(jetton, "UTF-8")}",
        ) ?: return JettonWallet.Unknown
        return parseTonapi(code, o)
    }

    // GET /api/v3/jetton/wallets?owner_address=…&jetton_address=…&limit=1
    private fun jettonWalletToncenter(owner: String, jetton: String): JettonWallet {
        val (code, o) = getJson(
            "${Endpoints.toncenter}/api/v3/jetton/wallets?owner_address=${URLEncoder.encode(owner, "UTF-8")}" +
                "&jetton_address=${URLEncoder.encode(jetton, "UTF-8")}&limit=1",
        ) ?: return JettonWallet.Unknown
        // Any status other than 200, or a body that is not JSON, counts as Unknown so the next
        // source or round is tried.
        return if (code == 200 && o != null) parseToncenter(o) else JettonWallet.Unknown
    }

    /**
     * Splits tonapi answers three ways. A 404 whose error text contains "no jetton wallet" means
     * None. A 200 with a non-blank address and a decimal balance means Found. Any other status or
     * shape means Unknown.
     */
    internal fun parseTonapi(code: Int, o: JSONObject?): JettonWallet {
        if (code == 404 && o != null) {
            val error = o.optString("error")
            if (error != null && error.contains("no jetton wallet")) return JettonWallet.None
        }
        if (code == 200 && o != null) {
            val address = o.optJSONObject("wallet_address")?.optString("address")?.takeIf { !it.isBlank() }
                ?: return JettonWallet.Unknown
            val balance = o.optString("balance").toBigIntegerOrNull() ?: return JettonWallet.Unknown
            return JettonWallet.Found(address, balance)
        }
        return JettonWallet.Unknown
    }

    /**
     * An empty jetton_wallets array means None, because optJSONObject(0) returns null. A missing
     * array, a blank address or a non-decimal balance gives Unknown.
     */
    internal fun parseToncenter(o: JSONObject): JettonWallet {
        val wallets = o.optJSONArray("jetton_wallets") ?: return JettonWallet.Unknown
        val first = wallets.optJSONObject(0) ?: return JettonWallet.None
        val address = first.optString("address").takeIf { !it.isBlank() } ?: return JettonWallet.Unknown
        val balance = first.optString("balance").toBigIntegerOrNull() ?: return JettonWallet.Unknown
        return JettonWallet.Found(address, balance)
    }

    /** Runs the bridge loop, pushes every decrypted message into [replies]. Re-connects until cancelled. */
    private suspend fun listen(session: Session, replies: Channel<JSONObject>, ready: CompletableDeferred<Unit>) {
        // Without last_event_id the bridge replays the backlog on every reconnect.
        var cursor: String? = null
        // Each loop is one stream connection. When the stream ends or fails, it waits one second
        // and reconnects with the last cursor until the coroutine is cancelled.
        while (currentCoroutineContext().isActive) {
            val url = "$BRIDGE/events?client_id=${session.clientId}" +
                (cursor?.let { "&last_event_id=$it" } ?: "")
            runCatching {
                val req = Request.Builder().url(url).header("Accept", "text/event-stream").build()
                http.newCall(req).execute().use { resp ->
                    if (resp.isSuccessful) ready.complete(Unit)
                    // A response without a body ends this connection and falls through to the
                    // one-second pause.
                    val src = resp.body?.source() ?: return@use
                    while (currentCoroutineContext().isActive) {
                        val line = src.readUtf8Line() ?: break
                        when {
                            // Event ids are stored as they arrive, so a reconnect resumes right
                            // after the last line read.
                            line.startsWith("id:") -> cursor = line.substring(3).trim()
                            // The channel is unlimited, so trySend never drops a message while the
                            // channel is open; unreadable or foreign events were already turned
                            // into null by decrypt.
                            line.startsWith("data:") -> decrypt(session, line.substring(5).trim())?.let { replies.trySend(it) }
                        }
                    }
                }
            }.onFailure { Log.w(TAG, "bridge: ${it.javaClass.simpleName}") }
            // Also spaces out reconnects after failures, so a relay that is down is not retried in
            // a tight loop.
            delay(1_000)
        }
    }

    /** Opens [url] in Telegram. */
    private fun openWallet(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK is needed because payInternal passes the application context, not
        // an Activity.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, url.toUri()).setPackage(TELEGRAM).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /** Whether Telegram is installed. */
    fun available(context: Context): Boolean = runCatching {
        // getPackageInfo throws when the package is missing, so a failed call means Telegram is
        // absent.
        context.packageManager.getPackageInfo(TELEGRAM, 0)
    }.isSuccess

    /**
     * The request value is URL-encoded first and then run through encodeTelegram, so its % escapes
     * come out as "--".
     */
    internal fun connectLink(session: Session): String =
        "$WALLET_LINK?startapp=tonconnect-" + encodeTelegram(
            "v=2&id=${session.clientId}&r=" + URLEncoder.encode(connectRequest(), "UTF-8"),
        )

    /**
     * Asks only for the ton_addr item, which tonAddrOf later reads from the connect event.
     */
    internal fun connectRequest(): String =
        JSONObject().put("manifestUrl", MANIFEST)
            .put("items", JSONArray().put(JSONObject().put("name", "ton_addr"))).toString()

    /**
     * For example, a clientId of "ab" gives startapp=tonconnect-v__2-id__ab, because & becomes -
     * and = becomes __.
     */
    internal fun wakeLink(session: Session): String =
        "$WALLET_LINK?startapp=" + encodeTelegram("tonconnect&v=2&id=${session.clientId}")

    /**
     * The id comes from the same persisted counter as sendTransaction ids.
     */
    internal fun disconnectMessage(id: String): JSONObject =
        JSONObject().put("method", "disconnect").put("params", JSONArray()).put("id", id)

    /** Escapes a query string into the character set Telegram accepts in `startapp`. */
    internal fun encodeTelegram(s: String): String =
        s.replace(".", "%2E").replace("-", "%2D").replace("_", "%5F").replace("&", "-").replace("=", "__")
            .replace("%", "--")

    /**
     * Reads two hex digits per byte. For example, "0aff" gives bytes 0x0a and 0xff. With an odd
     * length the last digit is ignored, and a non-hex pair throws NumberFormatException.
     */
    internal fun hex(s: String): ByteArray =
        ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /**
     * Writes two lowercase hex digits per byte, the reverse of hex, so stored keys round-trip
     * through both.
     */
    internal fun hexOf(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /**
     * The message goes to the sender's own jetton-wallet, not to the shop, and carries only the
     * gas amount; the token amount and the shop destination are inside the payload.
     */
    internal fun jettonMessage(jettonWallet: String, jetton: Transfer.Jetton, owner: String): JSONObject =
        JSONObject()
            .put("address", TonAddress.parse(jettonWallet).friendly(true))
            .put("amount", TonPayloads.JETTON_GAS_NANO.toString())
            .put(
                "payload",
                TonPayloads.jettonTransfer(
                    BigInteger(jetton.units),
                    TonAddress.parse(jetton.destination),
                    TonAddress.parse(owner),
                    jetton.comment,
                ),
            )

    /**
     * amount is passed through unchanged as a nano string. A blank or null comment sends no
     * payload at all.
     */
    internal fun nativeMessage(address: String, nano: String, comment: String?): JSONObject {
        val o = JSONObject().put("address", address).put("amount", nano)
        if (comment != null && !comment.isBlank()) {
            o.put("payload", textCommentBoc(comment))
        }
        return o
    }

    /**
     * For example, now 1000 gives valid_until 1300. The params object is put into the array as a
     * JSON string, not as a nested object.
     */
    internal fun sendMessages(id: String, message: JSONObject, now: Long = System.currentTimeMillis() / 1000): JSONObject {
        val params = JSONObject().put("valid_until", now + TX_VALID_FOR_S).put("network", MAINNET)
            .put("messages", JSONArray().put(message))
        return JSONObject().put("method", "sendTransaction")
            .put("params", JSONArray().put(params.toString())).put("id", id)
    }

    /**
     * Builds a single native-TON request in one call; it fixes the message kind to nativeMessage.
     */
    internal fun sendTransaction(
        id: String,
        address: String,
        nano: String,
        now: Long = System.currentTimeMillis() / 1000,
        comment: String? = null,
    ): JSONObject = sendMessages(id, nativeMessage(address, nano, comment), now)

    /** Single-cell BOC holding a text comment (zero opcode + up to 123 bytes of text). */
    internal fun textCommentBoc(comment: String): String {
        // The comment is encoded with the platform default charset; the cap below counts bytes,
        // not characters.
        val bytes = comment.toByteArray()
        // Four zero bytes of opcode come first, then at most 123 text bytes, so data is at most
        // 127 bytes.
        val data = ByteArray(4) + (if (bytes.size > 123) bytes.copyOf(123) else bytes)
        // The second descriptor byte is twice the data length. For example, "hi" gives 6 data
        // bytes, a descriptor of 12 and an 8-byte cell.
        val cell = byteArrayOf(0, (data.size * 2).toByte()) + data
        // Apart from the byte that holds the cell size, the header bytes are the same for every
        // comment.
        val boc = byteArrayOf(
            0xB5.toByte(), 0xEE.toByte(), 0x9C.toByte(), 0x72, 1, 1, 1, 1, 0, cell.size.toByte(), 0,
        ) + cell
        return Base64.getEncoder().encodeToString(boc)
    }

    /** The `ton_addr` item of a connect event, if it carries an address. */
    internal fun tonAddrOf(reply: JSONObject): String? {
        // A reply without a payload or items array gives null, and payInternal stores a null
        // walletAddress.
        val items = reply.optJSONObject("payload")?.optJSONArray("items") ?: return null
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            if (item.optString("name") != "ton_addr") continue
            // Returns at the first ton_addr item even when its address is blank, without looking
            // at later items.
            return item.optString("address").takeIf { !it.isBlank() }
        }
        return null
    }

    /** Outcome of resolving the user's jetton-wallet. */
    sealed interface JettonWallet {
        /**
         * balance is in token minor units and is compared directly with Transfer.Jetton.units.
         */
        data class Found(val address: String, val balance: BigInteger) : JettonWallet

        // Positively known to not exist: the owner holds none of this jetton.
        data object None : JettonWallet

        // Could not be determined.
        data object Unknown : JettonWallet
    }

    /**
     * Pairs this app's key pair with the peer wallet's key and address. copy keeps the same secret
     * when a connect adds the wallet fields.
     */
    data class Session(
        val secret: ByteArray,
        val publicKey: ByteArray,
        val walletId: String?,
        val walletAddress: String? = null,
    ) {
        /**
         * Serves as both the relay client_id and the id in the wallet links, so it stays the same
         * for as long as the secret does.
         */
        val clientId: String get() = hexOf(publicKey)

        /**
         * The counter is read from and written to the store on every call. The first call after
         * forget returns "1", the next "2", and so on, including across app restarts.
         */
        fun nextRequestId(store: SecureStore): String {
            val next = (store.getString(KEY_REQ_ID)?.toLongOrNull() ?: 0L) + 1
            store.putString(KEY_REQ_ID, next.toString())
            return next.toString()
        }

        /**
         * Null fields delete their keys, so saving a fresh session also clears any old pairing.
         * The request counter is left as it is.
         */
        fun save(store: SecureStore) {
            store.putString(KEY_SECRET, hexOf(secret))
            if (walletId != null) store.putString(KEY_WALLET, walletId) else store.remove(KEY_WALLET)
            if (walletAddress != null) store.putString(KEY_WALLET_ADDR, walletAddress) else store.remove(KEY_WALLET_ADDR)
        }

        companion object {
            /**
             * A fresh session has no wallet key, so payInternal runs the connect flow next.
             */
            fun fresh(): Session {
                val kp = NaclBox.keyPair()
                return Session(kp.secret, kp.public, walletId = null)
            }

            fun load(store: SecureStore): Session {
                // The stored secret is used only when it decodes to exactly 32 bytes. Bad hex or a
                // wrong length falls through to a new key pair.
                store.getString(KEY_SECRET)?.let { stored ->
                    val sec = runCatching { hex(stored) }.getOrNull()?.takeIf { it.size == 32 }
                    if (sec != null) {
                        val pub = ByteArray(32)
                        // The public key is not stored; it is rebuilt from the secret into pub on
                        // each load.
                        KeyDerivation.derivePublicKey(sec, pub)
                        return Session(
                            sec,
                            pub,
                            store.getString(KEY_WALLET),
                            store.getString(KEY_WALLET_ADDR),
                        )
                    }
                }
                // Saved right away, so a restart before pairing keeps the same client id.
                return fresh().also { it.save(store) }
            }
        }
    }

    /**
     * comment is shared so both transfer kinds can carry an optional text note.
     */
    sealed interface Transfer {
        val comment: String?

        /** Token minor units as a decimal string. */
        data class Jetton(
            val master: String,
            val destination: String,
            val units: String,
            override val comment: String?,
        ) : Transfer

        // Native TON: one message to the shop address.
        data class Native(val address: String, val nano: String, override val comment: String?) : Transfer
    }
}
