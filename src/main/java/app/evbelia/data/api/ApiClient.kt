/*
 * Sends JSON requests to the API and returns the parsed JSON object of a successful response. Each
 * public verb funnels into request, which adds device headers, a Bearer token when auth is set and
 * an HMAC signature when signed is set, then awaits the call and turns failures into ApiException.
 * The signing key is shared state: hmacKeyOrFetch loads it from /api/v1/account under hmacLock,
 * and request clears it after a 401 on a signed call. The retried flag limits each public call to
 * one retry.
 */
package app.evbelia.data.api

import android.content.Context
import app.evbelia.data.DeviceIdentity
import app.evbelia.data.auth.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The one network gateway:
 *
 *  - builds signed requests via [Hmac];
 *  - attaches the session's Bearer token;
 *  - fetches + caches the HMAC secret from `/api/v1/account`;
 *  - on a 401 for a revoked device refreshes the session and retries once;
 *  - on any other 401 of a signed request drops the cached HMAC key and retries once.
 */
class ApiClient(
    context: Context,
    private val sessions: SessionStore,
    private val baseUrl: String = Endpoints.api,
    private val http: OkHttpClient = defaultHttp(),
) {
    /**
     * Only the application context is kept, so the client never holds on to an Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Resolved on the first request that needs it and reused afterwards.
     */
    private val deviceName: String by lazy { DeviceIdentity.INSTANCE.deviceName(appContext) }
    private val fingerprint: String by lazy { DeviceIdentity.INSTANCE.fingerprint(appContext) }
    /**
     * Volatile so the unlocked read in hmacKeyOrFetch sees a key stored under the lock by another
     * coroutine; null means the key must be fetched.
     */
    @Volatile private var hmacKey: ByteArray? = null
    /**
     * Serialises the account fetch, so signed calls arriving together wait for one fetch instead
     * of each starting their own.
     */
    private val hmacLock = Mutex()

    /**
     * Every public verb starts with retried = false, which allows at most one retry per call.
     */
    suspend fun post(path: String, body: JSONObject? = null, auth: Boolean = true, signed: Boolean) =
        request("POST", path, body, auth, signed, retried = false)

    suspend fun get(path: String, auth: Boolean = true, signed: Boolean) =
        request("GET", path, null, auth, signed, retried = false)

    suspend fun put(path: String, body: JSONObject? = null, auth: Boolean = true, signed: Boolean) =
        request("PUT", path, body, auth, signed, retried = false)

    suspend fun patch(path: String, body: JSONObject? = null, auth: Boolean = true, signed: Boolean) =
        request("PATCH", path, body, auth, signed, retried = false)

    suspend fun delete(path: String, auth: Boolean = true, signed: Boolean) =
        request("DELETE", path, null, auth, signed, retried = false)

    /**
     * The next signed request finds no key and fetches it again.
     */
    fun forgetHmacKey() {
        hmacKey = null
    }

    private suspend fun request(
        method: String,
        path: String,
        body: JSONObject?,
        auth: Boolean,
        signed: Boolean,
        retried: Boolean,
    ): JSONObject {
        // A missing body is signed as zero bytes, which matches the empty body sent for a
        // body-less POST, PUT or PATCH.
        val bodyBytes = body?.toString()?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)

        val builder = Request.Builder()
            .url(baseUrl.trimEnd('/') + path)
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", USER_AGENT)
            .addHeader("X-Unify-Fingerprint", fingerprint)
            // Plain ASCII fallback + RFC 8187 extended value for names that are not ASCII.
            .addHeader("X-Unify-Device-Name", DeviceName.INSTANCE.asciiFallback(deviceName))
            .apply { DeviceName.INSTANCE.rfc8187(deviceName)?.let { addHeader("X-Unify-Device-Name*", it) } }
        if (body != null) builder.addHeader("Content-Type", "application/json")

        if (auth) {
            // With no token the call fails as a local 401 before anything is sent, and that error
            // is never retried.
            val token = sessions.accessToken()
                ?: throw ApiException(401, "not signed in", path)
            builder.addHeader("Authorization", "Bearer $token")
        }
        if (signed) {
            val key = hmacKeyOrFetch()
            // Whole seconds: 12_345 ms becomes 12.
            val ts = System.currentTimeMillis() / 1000
            builder.addHeader("X-Unify-Signature", Hmac.INSTANCE.signRequest(method, path, bodyBytes, key, ts))
        }
        val requestBody = when {
            body != null -> bodyBytes.toRequestBody(JSON)
            // OkHttp rejects a POST, PUT or PATCH built without a body.
            method == "POST" || method == "PUT" || method == "PATCH" -> ByteArray(0).toRequestBody(JSON) // POST/PUT/PATCH always carry a body
            else -> null
        }
        builder.method(method, requestBody)

        val response = http.newCall(builder.build()).await()
        // string() blocks, so it runs on the IO dispatcher; the body is read once here and used by
        // both the success and the error path.
        val text = withContext(Dispatchers.IO) { response.body?.string().orEmpty() }

        if (response.isSuccessful) {
            // A blank success body, such as that of a 204, yields an empty object.
            if (text.isBlank()) return JSONObject()
            return try {
                JSONObject(text)
            } catch (e: Exception) {
                // A successful response whose body is an HTML page rather than JSON.
                val html = text.trimStart().startsWith("<")
                throw ApiException(
                    response.code,
                    if (html) {
                        "expected JSON, got an HTML page -- likely a captive portal or a network filter intercepting the request"
                    } else {
                        "malformed JSON response"
                    },
                    path,
                )
            }
        }

        val err = ApiException(response.code, errorMessage(text, response.code), path)

        // Order matters: clock skew is thrown as is, a revoked device refreshes the session and
        // retries, an unsigned call throws, and only a signed call clears the key and retries.
        if (response.code == 401 && !retried) {
            if (err.isClockSkew()) throw err
            if (err.isDeviceRevoked()) {
                // If forceRefresh returns null, the original 401 is thrown; otherwise the retry
                // reads the access token again.
                sessions.forceRefresh() ?: throw err
                return request(method, path, body, auth, signed, retried = true)
            }
            if (!signed) throw err
            hmacLock.withLock { hmacKey = null }
            return request(method, path, body, auth, signed, retried = true)
        }

        throw err
    }

    /** Reads the `error` or `message` field of an error body, else "HTTP <code>". */
    private fun errorMessage(text: String, code: Int): String {
        if (text.isBlank()) return "HTTP $code"
        return try {
            val obj = JSONObject(text)
            // {"error":"","message":"bad"} gives "bad"; {} or a non-JSON body gives "HTTP 400" for
            // code 400.
            obj.optString("error").ifBlank { obj.optString("message") }.ifBlank { "HTTP $code" }
        } catch (e: Exception) {
            "HTTP $code"
        }
    }

    /** Returns the cached HMAC key, fetching it from `/api/v1/account` when there is none yet. */
    private suspend fun hmacKeyOrFetch(): ByteArray {
        // Fast path without the lock once a key is cached.
        hmacKey?.let { return it }

        return hmacLock.withLock {
            // Checked again because another coroutine may have stored the key while this one
            // waited for the lock.
            hmacKey?.let { return it }

            // The fetch is unsigned, so it needs no key, and a 401 here is thrown rather than
            // clearing a key.
            val account = request("GET", "/api/v1/account", null, auth = true, signed = false, retried = false)
            val secretB64 = account.optString("hmac_secret")
            if (secretB64.isNullOrBlank()) {
                throw ApiException(
                    500,
                    "/api/v1/account returned no hmac_secret, so no request can be signed",
                    "/api/v1/account",
                )
            }

            val key = try {
                // The standard Base64 alphabet is used, not the URL-safe one.
                Base64.getDecoder().decode(secretB64)
            } catch (e: IllegalArgumentException) {
                throw ApiException(500, "hmac_secret is not valid base64", "/api/v1/account")
            }
            // Stored before the lock is released, so coroutines waiting at the second check get
            // it.
            hmacKey = key
            key
        }
    }

    companion object {
        /** `<product>/<version> (<os>)`. */
        val USER_AGENT = "unify-vpn/1.1.2 (android)"

        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * A getter, so the host is parsed again on each access.
         */
        private val apiHost: String
            get() = try {
                Endpoints.api.toHttpUrl().host
            } catch (e: IllegalArgumentException) {
                // No fallback host: nothing is treated as the API host.
                ""
            }

        /**
         * callTimeout caps the whole call, connect, write and read together, at 25 seconds.
         */
        fun defaultHttp(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .callTimeout(25, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(NoLogInterceptor())
            .addInterceptor(Interceptor { chain ->
                val req = chain.request()
                // Add our User-Agent only to requests for the API host that carry none yet.
                val mine = if (req.url.host == apiHost && req.header("User-Agent") == null) {
                    req.newBuilder().addHeader("User-Agent", USER_AGENT).build()
                } else {
                    req
                }
                chain.proceed(mine)
            })
            .build()
    }
}
