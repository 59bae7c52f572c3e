/*
 * Loads a VLESS subscription feed, keeps it in memory and in SecureStore, and parses it into
 * entries. entries() holds the mutex and checks three sources in order: the in-memory memo, the
 * stored body, then the network. If the network fetch fails, it returns the last known feed marked
 * stale. The network path asks the API for a signed URL and a token, and tries a token-based
 * subfeed path first. A successful body is persisted raw, so cached reads run it through parse
 * again.
 */
package app.evbelia.data

import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.Endpoints
import app.evbelia.data.api.await
import app.evbelia.engine.VlessEntry
import app.evbelia.engine.VlessUri
import app.evbelia.util.Log
import java.util.Base64
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class SubscriptionRepository(
    private val api: ApiClient,
    private val store: SecureStore,
    private val http: OkHttpClient = ApiClient.defaultHttp(),
    private val apiBase: String = Endpoints.api,
) {
    /**
     * stale is true only on the fallback copies that entries() returns after a failed refresh.
     */
    data class Feed(val entries: List<VlessEntry>, val fetchedAtMillis: Long, val stale: Boolean)

    private val lock = Mutex()

    @Volatile private var memo: Feed? = null

    /**
     * Unlike entries(), this ignores CACHE_TTL_MS and returns whatever the memo or store holds.
     */
    suspend fun cached(): Feed? = lock.withLock { memo ?: loadCached()?.also { memo = it } }

    suspend fun entries(forceRefresh: Boolean = false): Feed = lock.withLock {
        val now = System.currentTimeMillis()
        if (!forceRefresh) {
            // Example: a feed fetched 240000 ms ago is under the 300000 ms TTL and is returned
            // without network access. At 300000 ms it is refetched.
            memo?.let { if (now - it.fetchedAtMillis < CACHE_TTL_MS) return@withLock it }
            loadCached()?.let { if (now - it.fetchedAtMillis < CACHE_TTL_MS) return@withLock it.also { f -> memo = f } }
        }
        try {
            fetchFromNetwork().also { memo = it }
        } catch (e: Exception) {
            // The fallback ignores the TTL. With nothing cached, the original exception reaches
            // the caller.
            val fallback = memo ?: loadCached()
            if (fallback != null) {
                Log.w(TAG, "subscription refresh failed (${e.javaClass.simpleName}); serving cache from ${now - fallback.fetchedAtMillis} ms ago")
                fallback.copy(stale = true)
            } else {
                throw e
            }
        }
    }

    /**
     * Clears both the memo and the stored copy, so the next entries() call must go to the network.
     */
    fun invalidate() {
        memo = null
        store.remove("subscription_body")
        store.remove("subscription_fetched_at")
    }

    private suspend fun fetchFromNetwork(): Feed {
        // A response that is not a JSONObject throws ClassCastException here, which entries()
        // handles like any other fetch failure.
        val meta = api.get("/api/v1/subscription/url", true, true) as JSONObject
        val signedUrl = meta.optString("url")
        val token = meta.optString("token")
        if (signedUrl.isBlank()) error("subscription/url returned an empty URL")
        // Trailing slashes on apiBase are trimmed so the joined path has a single slash.
        val target = if (token.isNotBlank()) "${apiBase.trimEnd('/')}/subfeed/$token" else signedUrl
        val viaSubfeed = target != signedUrl

        // runCatching swallows fetch errors. On the raw-URL path a failure leaves body null, and
        // the generic empty-body error below is raised instead.
        val body = runCatching { fetchBody(target) }.getOrNull()
        val usableBody = if (body.isNullOrBlank() && viaSubfeed) {
            Log.w(TAG, "subfeed empty or failed; falling back to the raw subscription URL")
            fetchBody(signedUrl)
        } else body
        if (usableBody.isNullOrBlank()) error("subscription body was empty")

        val parsed = parse(usableBody)
        if (parsed.isEmpty()) error("no supported VLESS entries in the subscription body")
        // Logs how many entries use each transport wire name, sorted by name.
        Log.i(TAG, "feed: ${parsed.groupingBy { it.transport.wire }.eachCount().toSortedMap().entries.joinToString(" ") { "${it.key}=${it.value}" }} via=${if (viaSubfeed) "subfeed" else "raw"}")

        val now = System.currentTimeMillis()
        // The undecoded body is stored, so loadCached() can rebuild entries through parse().
        store.putString("subscription_body", usableBody)
        store.putString("subscription_fetched_at", now.toString())
        return Feed(parsed, now, false)
    }

    private suspend fun fetchBody(url: String): String {
        val resp = http.newCall(
            Request.Builder()
                .url(url)
                .header("Accept", "*/*")
                .get()
                .build(),
        ).await()
        // The body is read before the status check. A non-2xx response throws with its HTTP code.
        val body = resp.body?.string().orEmpty()
        if (resp.isSuccessful) return body
        error("GET subscription body: HTTP ${resp.code}")
    }

    private fun loadCached(): Feed? {
        val body = store.getString("subscription_body") ?: return null
        val fetchedAt = store.getString("subscription_fetched_at")?.toLongOrNull() ?: return null
        val parsed = parse(body)
        // A stored body that yields no entries is treated as no cache at all.
        if (parsed.isEmpty()) return null
        return Feed(parsed, fetchedAt, stale = false)
    }

    companion object {
        private const val TAG = "AppSubscription"
        const val CACHE_TTL_MS: Long = 5 * 60_000L

        /**
         * Parse a subscription body into VLESS entries. Tries the whole body as one base64 blob first
         * and falls back to parsing the raw body.
         */
        fun parse(body: String): List<VlessEntry> {
            val trimmed = body.trim()
            if (trimmed.isEmpty()) return emptyList()
            val decoded = tryBase64(trimmed)
            return VlessUri.parseAll(decoded ?: body)
        }

        private fun tryBase64(s: String): String? {
            val cleaned = s.filterNot { it.isWhitespace() }
            for (dec in listOf(Base64.getUrlDecoder(), Base64.getMimeDecoder(), Base64.getDecoder())) {
                val padded = padded(cleaned, dec == Base64.getUrlDecoder())
                val bytes = try {
                    dec.decode(padded)
                } catch (e: IllegalArgumentException) {
                    continue
                }
                val decoded = try {
                    // Uses the platform default charset.
                    String(bytes)
                } catch (e: Exception) {
                    continue
                }
                if (decoded.startsWith("vless://")) return decoded
            }
            return null
        }

        private fun padded(s: String, urlSafe: Boolean): String {
            // Example: a length of 10 gives pad 2, so two '=' are appended. A length of 11 gets
            // one '='. A remainder of 1 is left as is, because no padding can make it valid.
            val pad = s.length % 4
            return if (pad == 0 || pad == 1) s else s + "=".repeat(4 - pad)
        }
    }
}
