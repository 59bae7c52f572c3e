// Stand-in for the app's backend HTTP API (ApiClient and the repositories that call it), which can't
// be had here. It runs in-process on a free localhost port and does the work itself: accounts made
// on sign-in, tokens it issues and checks, a per-account hmac_secret with which it verifies
// X-Unify-Signature, devices, email and username changes, Telegram linking, referrals, the
// subscription feed of its exits (StandInFleet.kt), per-account configuration, the ad-block rule
// sets, IP-echo pages and on-chain orders, which it never sees paid. It also stands for the wallets'
// parties: TonConnect's bridge (a relay of sealed messages between client ids, as an event stream),
// the TON account APIs' jetton-wallet look-ups (tonapi and toncenter, on a ledger that only tests
// credit) and the server that TronLink posts its answers to. Codes that a real backend
// would email or send through its bot are generated and printed to the console (System.out),
// each line starting with "[backend]". Google and Telegram sign-in are plain stand-in pages that
// redirect to the app's callback.
package app.evbelia.backend

import app.evbelia.pay.TonAddress
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Start one with [start]; [baseUrl] is what the app's base-URL setting points at, [echoUrls] are its
 * IP-echo endpoints.
 */
class StandInBackend private constructor() : Closeable {

    private class Device(val id: String, val fingerprint: String, var userAgent: String)

    private class EmailChange(val newEmail: String, var code: String, var stage: String, var attempts: Int = 0)

    private class Account(val id: String, var email: String, var username: String, val createdAt: Long) {
        val hmacSecret: ByteArray = StandInExit.random(32)
        val uuid: String = UUID.randomUUID().toString()
        val referralCode = token(5).uppercase()
        var referredBy: Account? = null
        var telegramUserId: Long? = null
        var telegramLinkedAt: Long = 0
        var subToken = token(24)
        var config = JSONObject()
        var plan = "trial"
        var paidUntil = 0L
        val activeDays = HashSet<Long>()
        val devices = LinkedHashMap<String, Device>()
        var emailChange: EmailChange? = null
    }

    private class Session(val account: Account, var fingerprint: String) {
        var access = ""
        var refresh = ""
        var accessExpiresAt = 0L
        var revoked = false
    }

    private class Otp(val email: String, val code: String, val expiresAt: Long, val referral: String?, var attempts: Int = 0)

    private class Order(val account: Account, val plan: String) {
        var txHash: String? = null
    }

    private class Call(val ex: HttpExchange, val body: ByteArray) {
        val method: String = ex.requestMethod.uppercase()
        val path: String = ex.requestURI.rawPath
        val signedPath: String = path + (ex.requestURI.rawQuery?.let { "?$it" } ?: "")
        val remote: String = ex.remoteAddress.address.hostAddress
        val json: JSONObject by lazy {
            try {
                if (body.isEmpty()) JSONObject() else JSONObject(String(body, Charsets.UTF_8))
            } catch (e: Exception) {
                throw Fail(400, "malformed_json")
            }
        }

        fun header(name: String): String? = ex.requestHeaders.getFirst(name)

        fun query(name: String): String? = ex.requestURI.rawQuery?.split('&')
            ?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == name }
            ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
    }

    private class Reply(val status: Int, val type: String, val bytes: ByteArray, val location: String? = null)

    private class Fail(val status: Int, val error: String) : Exception(error)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val exits = StandInExit.fleet()
    private val accounts = ArrayList<Account>()
    private val byAccess = HashMap<String, Session>()
    private val byRefresh = HashMap<String, Session>()
    private val otps = HashMap<String, Otp>()
    private val linkCodes = HashMap<String, Account>()
    private val googleCodes = HashMap<String, Triple<String, String, String>>()
    private val telegramTokens = HashMap<String, Long>()
    private val orders = HashMap<String, Order>()
    private val mail = ArrayList<Pair<String, String>>()
    private val walletAnswers = HashMap<String, JSONObject>()
    private val jettonWallets = HashMap<Pair<String, String>, Pair<String, BigInteger>>()

    // The bridge's messages, each for one client id; guarded by bridgeLock, not by the server.
    private class BridgeEvent(val id: Long, val to: String, val data: String, val expiresAt: Long)
    private val bridgeLock = Object()
    private val bridgeEvents = ArrayList<BridgeEvent>()
    private var bridgeSeq = 0L
    private var release = Triple("1.1.2", ByteArray(0), "")

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The IP-echo endpoints: a plain one and a trace-style one. Each reports the caller's address. */
    val echoUrls: List<String> get() = listOf("$baseUrl/cdn-cgi/trace", "$baseUrl/ip")

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        server.createContext("/") { ex -> serve(ex) }
    }

    /** The codes sent to [address] so far, oldest first, as printed to the console. */
    fun codesSentTo(address: String): List<String> = synchronized(this) {
        mail.filter { it.first.equals(address, ignoreCase = true) }.map { it.second }
    }

    /** Test-only: what a confirmed payment would do to [orderId]. The backend itself never calls it. */
    fun markPaid(orderId: String, txHash: String) = synchronized(this) {
        val order = orders[orderId] ?: error("no order $orderId")
        order.txHash = txHash
        val days = if (order.plan == "yearly") 365L else 30L
        order.account.plan = order.plan
        order.account.paidUntil = maxOf(order.account.paidUntil, now()) + days * DAY_MS
    }

    /** Offers [apk] as build [version] of the app from now on; the backend starts with this build's 1.1.2. */
    fun publish(version: String, apk: ByteArray, notes: String) = synchronized(this) {
        release = Triple(version, apk, notes)
    }

    /** Test-only: gives [owner] a jetton-wallet of [master] holding [units]; returns its address. */
    fun creditJetton(owner: String, master: String, units: BigInteger): String = synchronized(this) {
        val hash = MessageDigest.getInstance("SHA-256").digest("$owner/$master".toByteArray())
        val address = TonAddress(0, hash).friendly(true)
        jettonWallets[owner to master] = address to units + (jettonWallets[owner to master]?.second ?: BigInteger.ZERO)
        address
    }

    override fun close() {
        server.stop(0)
        exits.forEach { it.close() }
    }

    private fun serve(ex: HttpExchange) {
        if (ex.requestURI.rawPath == "/bridge/events") return bridgeStream(ex)
        val reply = try {
            val call = Call(ex, ex.requestBody.readBytes())
            synchronized(this) { route(call) }
        } catch (f: Fail) {
            json(JSONObject().put("error", f.error), f.status)
        } catch (e: Exception) {
            json(JSONObject().put("error", "internal: ${e.javaClass.simpleName}"), 500)
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun route(c: Call): Reply {
        val p = c.path
        if (p.startsWith("/api/v1/")) return api(c, p.removePrefix("/api/v1"))
        val parts = p.trim('/').split('/')
        return when {
            c.method == "POST" && p == "/bridge/message" -> bridgeMessage(c)
            c.method != "GET" -> throw Fail(405, "method_not_allowed")
            parts.size == 5 && parts[0] == "v2" && parts[1] == "accounts" && parts[3] == "jettons" ->
                tonapiJetton(URLDecoder.decode(parts[2], "UTF-8"), URLDecoder.decode(parts[4], "UTF-8"))
            p == "/api/v3/jetton/wallets" -> toncenterJettons(c)
            parts.size == 2 && parts[0] == "subfeed" -> feed(parts[1])
            p == "/ip" -> text(c.remote + "\n")
            // Only h, ip and ts come back, with ts in whole seconds, whereas Cloudflare's
            // /cdn-cgi/trace adds further lines such as fl, colo, loc and uag and gives ts with a
            // fractional part; a parser tested here therefore sees fewer keys than in the field.
            p == "/cdn-cgi/trace" -> text("h=${c.header("Host")}\nip=${c.remote}\nts=${now() / 1000}\n")
            p == "/oauth/google/authorize" -> googleAuthorize(c)
            p == "/auth/telegram" -> telegramLogin(c)
            p == "/app/download/${release.first}.apk" -> Reply(200, "application/vnd.android.package-archive", release.second)
            p == "/telegram/bot" -> telegramBot(c)
            else -> throw Fail(404, "not_found")
        }
    }

    private fun api(c: Call, p: String): Reply {
        val b = c.json
        val reply = when ("${c.method} $p") {
            "POST /auth/email/code" -> emailCode(b)
            "POST /auth/email/verify" -> emailVerify(c, b)
            "POST /auth/google" -> googleExchange(c, b)
            "POST /auth/telegram" -> telegramSignIn(c, b)
            "POST /auth/refresh" -> refresh(b)
            "POST /auth/logout" -> {
                byRefresh.remove(b.optString("refresh_token"))?.let { byAccess.remove(it.access) }
                JSONObject()
            }
            "GET /app/latest" -> JSONObject().put("version", release.first).put("url", "$baseUrl/app/download/${release.first}.apk")
                .put("sha256", hex(sha256(release.second)))
                .put("size_bytes", release.second.size).put("notes", release.third)
            "GET /account" -> authed(c).account.let { a ->
                JSONObject().put("user_id", a.id).put("username", a.username).put("email", a.email)
                    .put("used_traffic_bytes", 0).put("hmac_secret", Base64.getEncoder().encodeToString(a.hmacSecret))
            }
            "DELETE /account" -> deleteAccount(authed(c).account)
            "GET /account/trial" -> trial(authed(c).account)
            "GET /account/devices" -> devices(c, authed(c).account)
            "GET /account/telegram-link" -> authed(c).account.let { a ->
                JSONObject().put("linked", a.telegramUserId != null).put("telegram_user_id", a.telegramUserId ?: 0)
                    .put("linked_at", if (a.telegramUserId == null) JSONObject.NULL else iso(a.telegramLinkedAt))
            }
            "POST /account/telegram-link-code" -> authed(c, signed = true).account.let { a ->
                val code = token(4).uppercase()
                linkCodes[code] = a
                // The app shows this code; the user sends it to the bot, whose stand-in is telegramBot.
                println("[backend] Telegram link code $code for ${a.id}; the stand-in bot: $baseUrl/telegram/bot?start=$code")
                JSONObject().put("code", code)
            }
            "POST /account/unlink-telegram" -> {
                authed(c, signed = true).account.telegramUserId = null
                JSONObject()
            }
            "PATCH /account/username" -> setUsername(authed(c).account, b.optString("username").trim())
            "POST /account/email/change" -> beginEmailChange(authed(c).account, b.optString("new_email").trim().lowercase())
            "DELETE /account/email/change" -> {
                authed(c).account.emailChange = null
                JSONObject()
            }
            "POST /account/email/verify-current" -> verifyEmailChange(authed(c).account, "current", b.optString("code"))
            "POST /account/email/verify-new" -> verifyEmailChange(authed(c).account, "new", b.optString("code"))
            "GET /account/referral" -> referral(authed(c).account)
            "GET /subscription/url" -> authed(c, signed = true).account.let { a ->
                JSONObject().put("url", "$baseUrl/subfeed/${a.subToken}").put("token", a.subToken)
            }
            "POST /subscription/rotate" -> authed(c, signed = true).account.let { a ->
                a.subToken = token(24)
                JSONObject().put("url", "$baseUrl/subfeed/${a.subToken}").put("token", a.subToken)
            }
            "GET /subscription/catalog" -> {
                authed(c, signed = true)
                val servers = JSONObject()
                val regions = JSONObject()
                for (e in exits) {
                    servers.put(e.host, JSONArray(StandInExit.TRANSPORTS))
                    regions.put(e.host, e.region)
                }
                JSONObject().put("servers", servers).put("regions", regions)
                    .put("order", JSONArray(exits.sortedBy { it.sortOrder }.map { it.host }))
            }
            "GET /subscription/config" -> JSONObject().put("servers", authed(c, signed = true).account.config)
            "PUT /subscription/config" -> putConfig(authed(c, signed = true).account, b)
            "GET /servers" -> {
                authed(c)
                JSONObject().put("servers", JSONArray(exits.filter { it.alive }.map { e ->
                    JSONObject().put("id", e.id).put("hostname", e.hostname).put("connect_host", e.host)
                        .put("region", e.region).put("sort_order", e.sortOrder).put("last_pinged_at", iso(now()))
                        .put("media_services", JSONArray(e.mediaServices)).put("load", e.load).put("full", e.full)
                }))
            }
            "GET /payments/onchain/methods" -> {
                authed(c)
                JSONObject().put("methods", JSONArray(METHODS.filter { it.value.chain != "solana" }.keys))
            }
            "POST /payments/onchain/start" -> startOrder(authed(c, signed = true).account, b)
            "POST /payments/onchain/poll" -> {
                val a = authed(c, signed = true).account
                val order = orders[b.optString("order_id")]?.takeIf { it.account == a } ?: throw Fail(404, "order_not_found")
                order.txHash?.let { JSONObject().put("paid", true).put("status", "paid").put("tx_hash", it) }
                    ?: JSONObject().put("paid", false).put("status", "pending")
            }
            else -> return apiWithId(c, p)
        }
        return json(reply)
    }

    private fun apiWithId(c: Call, p: String): Reply {
        val parts = p.trim('/').split('/')
        return when {
            c.method == "DELETE" && parts.size == 3 && p.startsWith("/account/devices/") -> {
                val a = authed(c, signed = true).account
                val device = a.devices.values.firstOrNull { it.id == parts[2] } ?: throw Fail(404, "device_not_found")
                a.devices.remove(device.fingerprint)
                byAccess.values.filter { it.account == a && it.fingerprint == device.fingerprint }.forEach { it.revoked = true }
                json(JSONObject())
            }
            // TronLink posts its answer to the callback URL that the request named; the app polls it.
            parts.size == 3 && p.startsWith("/wallet/callback/") -> when (c.method) {
                "POST" -> json(JSONObject().also { walletAnswers[parts[2]] = c.json })
                else -> walletAnswers[parts[2]]?.let { json(it) } ?: throw Fail(404, "no_answer")
            }
            c.method == "GET" && parts.size == 3 && p.startsWith("/adblock/v1/") ->
                AdblockRuleSets.forTier(parts[2])?.let { Reply(200, "application/octet-stream", it) }
                    ?: throw Fail(404, "unknown_tier")
            else -> throw Fail(404, "not_found")
        }
    }

    // ---- sessions and signatures ----

    /**
     * The session of the Bearer token, with its device recorded. A signed call must carry a valid
     * X-Unify-Signature; any call that carries one has it checked.
     */
    private fun authed(c: Call, signed: Boolean = false): Session {
        val token = c.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: throw Fail(401, "unauthorized")
        val s = byAccess[token] ?: throw Fail(401, "invalid_token")
        if (s.revoked) throw Fail(401, "device_revoked")
        if (now() > s.accessExpiresAt) throw Fail(401, "token_expired")
        val fp = c.header(FINGERPRINT).orEmpty()
        if (s.fingerprint.isEmpty()) s.fingerprint = fp
        register(s.account, s.fingerprint, c)
        val sig = c.header("X-Unify-Signature")
        if (sig != null || signed) verify(c, s.account, sig ?: throw Fail(401, "signature_required"))
        return s
    }

    private fun register(a: Account, fingerprint: String, c: Call) {
        if (fingerprint.isEmpty()) return
        a.devices.getOrPut(fingerprint) { Device(token(8), fingerprint, "") }.userAgent = c.header("User-Agent").orEmpty()
    }

    // v1=<hex HMAC-SHA256 of "METHOD\npath\nbase64(sha256(body))\nts">,t=<unix seconds>
    private fun verify(c: Call, a: Account, header: String) {
        val m = Regex("""v1=([0-9a-f]{64}),t=(-?\d{1,15})""").matchEntire(header) ?: throw Fail(401, "bad_signature")
        val ts = m.groupValues[2].toLong()
        val bodyHash = Base64.getEncoder().encodeToString(sha256(c.body))
        val canonical = "${c.method}\n${c.signedPath}\n$bodyHash\n$ts".toByteArray(Charsets.UTF_8)
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(a.hmacSecret, "HmacSHA256")) }.doFinal(canonical)
        val expected = hex(mac)
        if (!MessageDigest.isEqual(expected.toByteArray(), m.groupValues[1].toByteArray())) throw Fail(401, "bad_signature")
        val skew = ts - now() / 1000
        if (skew > MAX_SKEW_S) throw Fail(401, "future_hmac")
        if (skew < -MAX_SKEW_S) throw Fail(401, "stale_hmac")
    }

    /** Starts a session for [a] on the calling device and returns its tokens. */
    private fun signIn(c: Call, a: Account): JSONObject {
        val fp = c.header(FINGERPRINT).orEmpty()
        register(a, fp, c)
        return issue(Session(a, fp))
    }

    private fun issue(s: Session): JSONObject {
        byAccess.remove(s.access)
        byRefresh.remove(s.refresh)
        s.access = token(32)
        s.refresh = token(32)
        s.accessExpiresAt = now() + ACCESS_TTL_S * 1000
        byAccess[s.access] = s
        byRefresh[s.refresh] = s
        return JSONObject().put("access_token", s.access).put("refresh_token", s.refresh)
            .put("expires_in", ACCESS_TTL_S).put("user_id", s.account.id).put("email", s.account.email)
    }

    private fun refresh(b: JSONObject): JSONObject {
        // A revoked device's refresh token is as dead as an unknown one: its session has ended.
        val s = byRefresh[b.optString("refresh_token")]?.takeIf { !it.revoked } ?: throw Fail(401, "refresh_invalid")
        return issue(s)
    }

    private fun accountFor(email: String): Account =
        accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }
            ?: Account("u_" + token(6), email, "", now()).also { accounts.add(it) }

    // ---- sign-in ----

    private fun emailCode(b: JSONObject): JSONObject {
        val email = b.optString("email").trim().lowercase()
        if (!EMAIL.matches(email)) throw Fail(400, "invalid_email")
        val id = token(12)
        val code = digits(6)
        otps[id] = Otp(email, code, now() + 10 * 60_000, b.optString("referral_code").ifBlank { null })
        send(email, code, "sign-in code")
        return JSONObject().put("otp_request_id", id).put("channel", "email").put("kind", "auth")
    }

    private fun emailVerify(c: Call, b: JSONObject): JSONObject {
        val id = b.optString("otp_request_id")
        val otp = otps[id] ?: throw Fail(400, "invalid_request")
        if (!otp.email.equals(b.optString("email").trim(), ignoreCase = true)) throw Fail(400, "invalid_request")
        if (now() > otp.expiresAt) {
            otps.remove(id)
            throw Fail(400, "code_expired")
        }
        if (otp.code != b.optString("code").trim()) {
            if (++otp.attempts >= MAX_ATTEMPTS) otps.remove(id)
            throw Fail(400, if (otp.attempts >= MAX_ATTEMPTS) "too_many_attempts" else "code_invalid")
        }
        otps.remove(id)
        val isNew = accounts.none { it.email == otp.email }
        val a = accountFor(otp.email)
        if (isNew) a.referredBy = accounts.firstOrNull { it.referralCode == otp.referral?.uppercase() && it != a }
        return signIn(c, a)
    }

    // The Google stand-in's consent page: it signs in as login_hint (or a stand-in Google user)
    // and redirects to redirect_uri with a one-time code bound to the PKCE challenge.
    private fun googleAuthorize(c: Call): Reply {
        val redirect = c.query("redirect_uri") ?: throw Fail(400, "missing_redirect_uri")
        val challenge = c.query("code_challenge") ?: throw Fail(400, "missing_code_challenge")
        val email = c.query("login_hint")?.takeIf { EMAIL.matches(it) } ?: "google.user@example.com"
        val code = token(16)
        googleCodes[code] = Triple(challenge, redirect, email)
        val sep = if ('?' in redirect) '&' else '?'
        val state = c.query("state")?.let { "&state=" + java.net.URLEncoder.encode(it, "UTF-8") }.orEmpty()
        return Reply(302, "text/plain", ByteArray(0), "$redirect${sep}code=$code$state")
    }

    private fun googleExchange(c: Call, b: JSONObject): JSONObject {
        val (challenge, redirect, email) = googleCodes.remove(b.optString("code")) ?: throw Fail(400, "invalid_grant")
        val verifier = b.optString("code_verifier")
        val computed = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(sha256(verifier.toByteArray(Charsets.US_ASCII)))
        if (computed != challenge || b.optString("redirect_uri", redirect) != redirect) throw Fail(400, "invalid_grant")
        return signIn(c, accountFor(email))
    }

    // The Telegram login stand-in: a fresh Telegram user (or telegram_user_id) is handed back to
    // return_to, by default the app's deep link, as a one-time token in ?tg=.
    private fun telegramLogin(c: Call): Reply {
        val back = c.query("return_to") ?: APP_CALLBACK
        val user = c.query("telegram_user_id")?.toLongOrNull() ?: (100_000_000L + digits(9).toLong())
        val tg = token(16)
        telegramTokens[tg] = user
        return Reply(302, "text/plain", ByteArray(0), back + (if ('?' in back) '&' else '?') + "tg=$tg")
    }

    private fun telegramSignIn(c: Call, b: JSONObject): JSONObject {
        val user = telegramTokens.remove(b.optString("token")) ?: throw Fail(401, "invalid_telegram_token")
        val a = accounts.firstOrNull { it.telegramUserId == user }
            ?: Account("u_" + token(6), "", "", now()).also {
                accounts.add(it)
                it.telegramUserId = user
                it.telegramLinkedAt = now()
            }
        return signIn(c, a)
    }

    // The bot's side of linking: the user sent /start <code> to it.
    private fun telegramBot(c: Call): Reply {
        val a = linkCodes.remove(c.query("start")?.uppercase()) ?: throw Fail(404, "unknown_code")
        a.telegramUserId = c.query("telegram_user_id")?.toLongOrNull() ?: (100_000_000L + digits(9).toLong())
        a.telegramLinkedAt = now()
        return text("Linked to Telegram user ${a.telegramUserId}.\n")
    }

    // ---- account ----

    private fun deleteAccount(a: Account): JSONObject {
        accounts.remove(a)
        byAccess.values.removeIf { it.account == a }
        byRefresh.values.removeIf { it.account == a }
        return JSONObject()
    }

    private fun trial(a: Account): JSONObject {
        val now = now()
        if (a.plan != "trial") {
            return JSONObject().put("plan", a.plan).put("trial_expires_at", iso(a.paidUntil))
                .put("days_remaining", daysLeft(a.paidUntil)).put("phase", if (now < a.paidUntil) "active" else "expired")
                .put("suspended_at", JSONObject.NULL)
        }
        val expires = a.createdAt + TRIAL_DAYS * DAY_MS
        val day = (now - a.createdAt) / DAY_MS
        val phase = when {
            day < 14 -> "active"
            day < 28 -> "day14_card"
            day < 29 -> "day28_push"
            now < expires -> "day30_modal"
            else -> "expired"
        }
        return JSONObject().put("plan", "trial").put("trial_expires_at", iso(expires))
            .put("days_remaining", daysLeft(expires)).put("phase", phase).put("suspended_at", JSONObject.NULL)
    }

    private fun daysLeft(until: Long) = maxOf(0L, (until - now() + DAY_MS - 1) / DAY_MS)

    private fun devices(c: Call, a: Account): JSONObject {
        val mine = c.header(FINGERPRINT)
        return JSONObject().put("devices", JSONArray(a.devices.values.map { d ->
            val hash = hex(sha256(d.fingerprint.toByteArray()))
            JSONObject().put("id", d.id).put("user_agent", d.userAgent).put("fingerprint_hash", hash)
                .put("is_current", d.fingerprint == mine)
        }))
    }

    private fun setUsername(a: Account, name: String): JSONObject {
        if (!Regex("[A-Za-z0-9_.]{3,32}").matches(name)) throw Fail(400, "invalid_username")
        if (accounts.any { it != a && it.username.equals(name, ignoreCase = true) }) throw Fail(409, "username_taken")
        a.username = name
        return JSONObject().put("username", name)
    }

    private fun beginEmailChange(a: Account, next: String): JSONObject {
        if (a.email.isEmpty()) throw Fail(409, "no_current_email")
        if (!EMAIL.matches(next)) throw Fail(400, "invalid_email")
        if (next == a.email) throw Fail(400, "same_email")
        if (accounts.any { it.email == next }) throw Fail(409, "email_in_use")
        val code = digits(6)
        a.emailChange = EmailChange(next, code, "current")
        send(a.email, code, "code to confirm the change to $next")
        return JSONObject().put("sent_to", a.email)
    }

    // Checks the code of the step [stage]; the current address's code leads on to the new one's.
    private fun verifyEmailChange(a: Account, stage: String, code: String): JSONObject {
        val change = a.emailChange ?: throw Fail(409, "no_pending_change")
        if (change.stage != stage) throw Fail(409, "wrong_stage")
        if (change.code != code.trim()) {
            if (++change.attempts >= MAX_ATTEMPTS) {
                a.emailChange = null
                throw Fail(429, "too_many_attempts")
            }
            throw Fail(400, "bad_code")
        }
        if (stage == "current") {
            change.stage = "new"
            change.attempts = 0
            change.code = digits(6)
            send(change.newEmail, change.code, "code to confirm this new address")
            return JSONObject().put("sent_to", change.newEmail)
        }
        if (accounts.any { it != a && it.email == change.newEmail }) throw Fail(409, "email_in_use")
        a.email = change.newEmail
        a.emailChange = null
        return JSONObject().put("email", a.email)
    }

    // Invitees count as connected once they fetched their feed (their active days are the days they
    // did) and as qualified once they paid.
    private fun referral(a: Account): JSONObject {
        val invited = accounts.filter { it.referredBy == a }.map { i ->
            val status = when {
                i.plan != "trial" -> "qualified"
                i.activeDays.isNotEmpty() -> "connected"
                else -> "registered"
            }
            JSONObject().put("username", i.username.ifBlank { i.email.substringBefore('@') }).put("status", status)
                .put("active_days", i.activeDays.size).put("retention_days", 14)
        }
        val statuses = invited.map { it.getString("status") }
        val tiers = listOf(5 to "+1 month free", 10 to "+3 months free", 25 to "+1 year free")
        return JSONObject().put("code", a.referralCode).put("link", "$baseUrl/r/${a.referralCode}")
            .put("signed_in_count", invited.size)
            .put("connected_count", statuses.count { it != "registered" })
            .put("qualified_count", statuses.count { it == "qualified" })
            .put("tiers", JSONArray(tiers.map { (t, l) -> JSONObject().put("threshold", t).put("label", l) }))
            .put("invited", JSONArray(invited))
    }

    // ---- subscription ----

    private fun putConfig(a: Account, b: JSONObject): JSONObject {
        val servers = b.optJSONObject("servers") ?: throw Fail(400, "missing_servers")
        for (host in servers.keys()) {
            if (exits.none { it.host == host }) throw Fail(400, "unknown_host")
            val transports = servers.optJSONArray(host) ?: throw Fail(400, "invalid_transports")
            for (i in 0 until transports.length()) {
                if (transports.optString(i) !in StandInExit.TRANSPORTS) throw Fail(400, "invalid_transports")
            }
        }
        a.config = servers
        return JSONObject().put("servers", servers)
    }

    // The feed of the account with this token, base64 as subscription clients take it: the hosts of
    // its configuration (all when it is empty), each with the transports listed (all when none).
    private fun feed(token: String): Reply {
        val a = accounts.firstOrNull { it.subToken == token } ?: throw Fail(404, "not_found")
        a.activeDays.add(now() / DAY_MS)
        val lines = exits.sortedBy { it.sortOrder }.filter { it.alive && (a.config.length() == 0 || a.config.has(it.host)) }
            .flatMap { e ->
                val chosen = a.config.optJSONArray(e.host)?.let { arr -> (0 until arr.length()).map { arr.getString(it) } }
                e.entries(a.uuid, chosen?.takeIf { it.isNotEmpty() } ?: StandInExit.TRANSPORTS)
            }
        return text(Base64.getEncoder().encodeToString(lines.joinToString("\n").toByteArray(Charsets.UTF_8)))
    }

    // ---- payments ----

    private class Method(val chain: String, val asset: String, val decimals: Int, val rubPerUnit: String)

    private fun startOrder(a: Account, b: JSONObject): JSONObject {
        val plan = b.optString("plan")
        val price = PRICES_RUB[plan] ?: throw Fail(400, "invalid_plan")
        val wire = b.optString("method")
        val m = METHODS[wire] ?: throw Fail(400, "invalid_method")
        val amount = BigDecimal(price).divide(BigDecimal(m.rubPerUnit), minOf(m.decimals, 6), RoundingMode.UP)
        val id = "ord_" + token(8)
        val json = JSONObject().put("order_id", id).put("chain", m.chain).put("asset", m.asset)
            .put("pay_address", address(m.chain)).put("amount_atomic", amount.movePointRight(m.decimals).toBigInteger().toString())
            .put("decimals", m.decimals).put("amount_display", "${amount.stripTrailingZeros().toPlainString()} ${m.asset}")
            .put("explorer_tx_base", EXPLORERS[m.chain])
        orders[id] = Order(a, plan)
        return json
    }

    // A fresh deposit address in the chain's own form.
    private fun address(chain: String): String {
        val base58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
        fun pick(alphabet: String, n: Int) = (1..n).map { alphabet[rng.nextInt(alphabet.length)] }.joinToString("")
        return when (chain) {
            "ton" -> TonAddress(0, StandInExit.random(32)).friendly(false)
            "bitcoin" -> "bc1q" + pick("qpzry9x8gf2tvdw0s3jn54khce6mua7l", 38)
            "tron" -> "T" + pick(base58, 33)
            "solana" -> pick(base58, 44)
            else -> "0x" + pick("0123456789abcdef", 40)
        }
    }

    // ---- the wallets' parties ----

    // The bridge takes a sealed message from client_id for the client `to`, kept for ttl seconds.
    private fun bridgeMessage(c: Call): Reply {
        val from = c.query("client_id") ?: throw Fail(400, "client_id_required")
        val to = c.query("to") ?: throw Fail(400, "to_required")
        val ttl = c.query("ttl")?.toLongOrNull() ?: 300L
        val data = JSONObject().put("from", from).put("message", String(c.body, Charsets.UTF_8)).toString()
        synchronized(bridgeLock) {
            bridgeEvents.add(BridgeEvent(++bridgeSeq, to, data, now() + ttl * 1000))
            bridgeLock.notifyAll()
        }
        return json(JSONObject().put("message", "OK").put("statusCode", 200))
    }

    // The event stream of one or more client ids (comma-separated): the messages after
    // last_event_id, then each new one as it comes, for up to BRIDGE_STREAM_MS.
    private fun bridgeStream(ex: HttpExchange) {
        val q = Call(ex, ByteArray(0))
        val clients = q.query("client_id")?.split(',').orEmpty()
        var cursor = q.query("last_event_id")?.toLongOrNull() ?: 0L
        ex.responseHeaders.add("Content-Type", "text/event-stream")
        ex.sendResponseHeaders(200, 0)
        // The stream ends after BRIDGE_STREAM_MS (10 s) and sends nothing between messages,
        // whereas TonConnect's bridge keeps the stream open and sends heartbeat events. A client
        // here therefore has to reconnect with last_event_id to receive later messages; cursor
        // makes sure those are the only ones it gets.
        val deadline = System.currentTimeMillis() + BRIDGE_STREAM_MS
        fun due() = bridgeEvents.filter { it.id > cursor && it.to in clients && it.expiresAt > now() }
        // A client that goes away ends its stream.
        runCatching { ex.responseBody.use { out ->
            out.flush()
            while (System.currentTimeMillis() < deadline) {
                val events = synchronized(bridgeLock) {
                    due().ifEmpty {
                        bridgeLock.wait(maxOf(1L, deadline - System.currentTimeMillis()))
                        due()
                    }
                }
                for (e in events) {
                    out.write("id: ${e.id}\ndata: ${e.data}\n\n".toByteArray(Charsets.UTF_8))
                    cursor = e.id
                }
                out.flush()
            }
        } }
    }

    // tonapi's jetton balance of an owner: its jetton-wallet and balance, or 404 when it has none.
    private fun tonapiJetton(owner: String, master: String): Reply {
        // The owner and master are matched only as the exact strings that creditJetton was given,
        // whereas tonapi accepts an account in any of its address forms. The reply carries only
        // balance and wallet_address.address, whereas tonapi's jetton balance also describes the
        // jetton and flags the wallet address.
        val (address, balance) = jettonWallets[owner to master]
            ?: return json(JSONObject().put("error", "account has no jetton wallet"), 404)
        return json(JSONObject().put("balance", balance.toString()).put("wallet_address", JSONObject().put("address", address)))
    }

    // toncenter's jetton-wallet list of an owner for one jetton: empty when it has none.
    private fun toncenterJettons(c: Call): Reply {
        // This reads only owner_address and jetton_address, matched as exact strings, and each
        // item has only address and balance, whereas toncenter's v3 list accepts any address form
        // and also gives each wallet's owner, jetton and more.
        val w = jettonWallets[c.query("owner_address").orEmpty() to c.query("jetton_address").orEmpty()]
        val list = listOfNotNull(w?.let { JSONObject().put("address", it.first).put("balance", it.second.toString()) })
        return json(JSONObject().put("jetton_wallets", JSONArray(list)))
    }

    // ---- helpers ----

    /** Prints a code that a real backend would email to [to], and keeps it for [codesSentTo]. */
    private fun send(to: String, code: String, what: String) {
        mail.add(to to code)
        println("[backend] to $to: $what: $code")
    }

    private fun json(o: JSONObject, status: Int = 200) =
        Reply(status, "application/json; charset=utf-8", o.toString().toByteArray(Charsets.UTF_8))

    private fun text(s: String) = Reply(200, "text/plain; charset=utf-8", s.toByteArray(Charsets.UTF_8))

    private fun now() = System.currentTimeMillis()

    private fun iso(ms: Long) = Instant.ofEpochMilli(ms).toString()

    companion object {
        private const val FINGERPRINT = "X-Unify-Fingerprint"
        private const val MAX_SKEW_S = 300L
        private const val ACCESS_TTL_S = 900L
        private const val MAX_ATTEMPTS = 5
        private const val DAY_MS = 86_400_000L
        private const val BRIDGE_STREAM_MS = 10_000L
        private const val TRIAL_DAYS = 30L
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val rng = SecureRandom()
        // The app's deep link (AuthRepository.REDIRECT_URI).
        private const val APP_CALLBACK = "app.evbelia:/oauth2redirect"
        private val PRICES_RUB = mapOf("monthly" to "250", "yearly" to "1800")

        // The on-chain methods by wire id, with the server's rates in roubles.
        private val METHODS = mapOf(
            "usdt_erc20" to Method("ethereum", "USDT", 6, "90"), "usdc_erc20" to Method("ethereum", "USDC", 6, "90"),
            "eth" to Method("ethereum", "ETH", 18, "300000"), "usdt_bsc" to Method("bsc", "USDT", 18, "90"),
            "usdc_bsc" to Method("bsc", "USDC", 18, "90"), "bnb" to Method("bsc", "BNB", 18, "55000"),
            "usdt_polygon" to Method("polygon", "USDT", 6, "90"), "usdc_polygon" to Method("polygon", "USDC", 6, "90"),
            "matic" to Method("polygon", "POL", 18, "40"), "usdt_ton" to Method("ton", "USDT", 6, "90"),
            "ton" to Method("ton", "GRAM", 9, "300"), "btc" to Method("bitcoin", "BTC", 8, "9000000"),
            "usdt_trc20" to Method("tron", "USDT", 6, "90"), "trx" to Method("tron", "TRX", 6, "25"),
            "usdt_sol" to Method("solana", "USDT", 6, "90"), "usdc_sol" to Method("solana", "USDC", 6, "90"),
            "sol" to Method("solana", "SOL", 9, "13000"),
        )
        private val EXPLORERS = mapOf(
            "ethereum" to "https://etherscan.io/tx/", "bsc" to "https://bscscan.com/tx/",
            "polygon" to "https://polygonscan.com/tx/", "ton" to "https://tonviewer.com/transaction/",
            "bitcoin" to "https://mempool.space/tx/", "tron" to "https://tronscan.org/#/transaction/",
            "solana" to "https://solscan.io/tx/",
        )

        private fun token(bytes: Int) =
            Base64.getUrlEncoder().withoutPadding().encodeToString(StandInExit.random(bytes)).replace('-', 'x').replace('_', 'y')

        private fun sha256(b: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(b)

        private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }

        private fun digits(n: Int) = (1..n).map { '0' + rng.nextInt(10) }.joinToString("")

        /** Starts a backend on a free localhost port. */
        @JvmStatic
        fun start(): StandInBackend =
            StandInBackend().also {
                it.server.start()
                println("[backend] stand-in backend at ${it.baseUrl}")
            }
    }
}
