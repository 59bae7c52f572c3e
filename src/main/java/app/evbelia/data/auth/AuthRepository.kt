package app.evbelia.data.auth

import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.ApiException
import app.evbelia.data.api.Endpoints
import app.evbelia.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/**
 * Sign-in and sign-out against the backend, in the style of the rest of its API (JSON over
 * /api/v1/..., through [ApiClient]; none of these calls is signed or carries a Bearer token):
 *
 *     POST /api/v1/auth/email/code    {email, lang}                        -> {otp_request_id, channel, kind}
 *     POST /api/v1/auth/email/verify  {otp_request_id, email, code}        -> tokens
 *     POST /api/v1/auth/google        {code, code_verifier, redirect_uri}  -> tokens
 *     POST /api/v1/auth/telegram      {token}                              -> tokens
 *     POST /api/v1/auth/refresh       {refresh_token}                      -> tokens
 *     POST /api/v1/auth/logout        {refresh_token}                      -> {}
 *
 * tokens = {access_token, refresh_token, expires_in (seconds), user_id, email}. A 4xx answer's
 * `error` becomes [AuthException.code]. Google's page and Telegram's come from [Endpoints].
 */
class AuthRepository(private val api: ApiClient, private val sessions: SessionStore) {

    /** A sign-in code request: the id that the code is checked against, and where it was sent. */
    data class Otp(val requestId: String, val channel: String, val kind: String)

    /** The PKCE pair of one Google sign-in: the verifier stays here, the challenge goes out. */
    data class Pkce(val verifier: String, val challenge: String) {
        companion object {
            fun generate(): Pkce {
                val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
                val verifier = B64.encodeToString(bytes)
                val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
                return Pkce(verifier, B64.encodeToString(digest))
            }
        }
    }

    @Volatile private var lastOtp: Otp? = null
    @Volatile private var lastEmail: String = ""
    @Volatile private var pending: SessionStore.Session? = null

    init {
        sessions.refresher = { token ->
            tokens(api.post("/api/v1/auth/refresh", JSONObject().put("refresh_token", token), auth = false, signed = false),
                sessions.session.value)
        }
    }

    /** Sends a sign-in code to [email], in [lang]. */
    suspend fun sendEmailCode(email: String, lang: String): Otp = call {
        val o = api.post("/api/v1/auth/email/code", JSONObject().put("email", email).put("lang", lang),
            auth = false, signed = false)
        Otp(o.optString("otp_request_id"), o.optString("channel", "email"), o.optString("kind", "auth"))
            .also { lastOtp = it; lastEmail = email }
    }

    suspend fun requestOtp(email: String): Otp = sendEmailCode(email, "en")

    suspend fun requestLoginCode(email: String): Otp = requestOtp(email)

    /** Checks [code] against the last code sent and signs in. */
    suspend fun verifyEmailCode(email: String, code: String) {
        val otp = lastOtp ?: throw AuthException("code_expired", "no code was requested")
        sessions.save(verify(otp.requestId, email, code))
    }

    /** Checks [code] against [otpId]; a sign-in code's session starts at [finishLogin]. */
    suspend fun checkOtp(otpId: String, kind: String, code: String) {
        val s = verify(otpId, lastEmail, code)
        if (kind == "auth") pending = s
    }

    fun finishLogin() {
        pending?.let { sessions.save(it) }
        pending = null
    }

    fun googleAuthorizeUrl(pkce: Pkce): String = Endpoints.googleAuth.toHttpUrl().newBuilder()
        .addQueryParameter("client_id", Endpoints.googleClientId)
        .addQueryParameter("redirect_uri", REDIRECT_URI)
        .addQueryParameter("response_type", "code")
        .addQueryParameter("scope", "openid email")
        .addQueryParameter("code_challenge", pkce.challenge)
        .addQueryParameter("code_challenge_method", "S256")
        .build().toString()

    /** Trades the code that Google's page returned for a session. */
    suspend fun exchangeAuthCode(code: String, pkce: Pkce) = call {
        sessions.save(tokens(api.post("/api/v1/auth/google", JSONObject().put("code", code)
            .put("code_verifier", pkce.verifier).put("redirect_uri", REDIRECT_URI), auth = false, signed = false), null))
    }

    fun telegramLoginUrl(): String = Endpoints.telegramLogin

    /** Trades the one-time token that Telegram's page returned for a session. */
    suspend fun signInWithTelegram(payloadB64: String) = call {
        sessions.save(tokens(api.post("/api/v1/auth/telegram", JSONObject().put("token", payloadB64),
            auth = false, signed = false), null))
    }

    /** Ends the session here, and on the server where it can be reached. */
    suspend fun signOut() {
        val s = sessions.session.value
        sessions.clear()
        if (s == null) return
        try {
            api.post("/api/v1/auth/logout", JSONObject().put("refresh_token", s.refreshToken), auth = false, signed = false)
        } catch (e: Exception) {
            Log.w(TAG, "logout call failed: ${e.javaClass.simpleName}")
        }
    }

    private suspend fun verify(otpId: String, email: String, code: String) = call {
        tokens(api.post("/api/v1/auth/email/verify", JSONObject().put("otp_request_id", otpId)
            .put("email", email).put("code", code), auth = false, signed = false), null)
    }

    /** A 4xx answer becomes an [AuthException] keyed by the server's `error`. */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: ApiException) {
        if (e.status in 400..499) throw AuthException(e.message ?: "auth_failed", e.message) else throw e
    }

    private fun tokens(o: JSONObject, before: SessionStore.Session?): SessionStore.Session {
        val access = o.optString("access_token")
        if (access.isBlank()) throw AuthException("auth_failed", "no access token in the answer")
        return SessionStore.Session(
            userId = o.optString("user_id").ifBlank { before?.userId.orEmpty() },
            email = o.optString("email").ifBlank { before?.email.orEmpty() },
            accessToken = access,
            refreshToken = o.optString("refresh_token").ifBlank { before?.refreshToken.orEmpty() },
            expiresAtMillis = System.currentTimeMillis() + o.optLong("expires_in", 3600) * 1000,
        )
    }

    companion object {
        private const val TAG = "UnifyAuth"
        /** Where Google's page sends the code back: the app's own deep link. */
        const val REDIRECT_URI = "app.evbelia:/oauth2redirect"
        private val B64 = Base64.getUrlEncoder().withoutPadding()
    }
}
