/*
 * Wraps the account, trial, Telegram-link, email-change, subscription and device endpoints of
 * ApiClient in suspend calls that return small immutable data classes. Each response is cast to
 * JSONObject and read with opt* getters, so missing fields become empty strings, zero or false
 * instead of throwing. me() and trial() store the raw JSON in the warm cache, and
 * cachedMe()/cachedTrial() run the same companion parsers on it, so cached and fresh values follow
 * identical rules. Trial days are recomputed from the expiry against the current clock at every
 * parse, so a cached trial still counts down.
 */
package app.evbelia.data

import app.evbelia.data.api.ApiClient
import app.evbelia.util.Log
import java.time.Instant
import java.time.OffsetDateTime
import org.json.JSONObject

/** Account, trial, Telegram link and device endpoints, with an optional warm cache. */
class AccountRepository(
    private val api: ApiClient,
    private val warm: WarmCache? = null,
) {

    /** Last account snapshot from the warm cache, if any. */
    fun cachedMe(): Account? = warm?.get(WarmCache.Slot.ACCOUNT)?.let(::parseAccount)
    /**
     * Returns null when there is no cache or no stored trial, and also when the expiry is blank or
     * unparseable; a blank expiry reaches parseRfc3339 here and logs a warning before yielding
     * null.
     */
    fun cachedTrial(): Trial? {
        val t = warm?.get(WarmCache.Slot.TRIAL)?.let(::parseTrial) ?: return null
        // A cached trial without a parseable expiry is not trusted.
        return if (parseRfc3339(t.expiresAt) == null) null else t
    }

    // GET /account → { user_id, username, used_traffic_bytes, ... }
    suspend fun me(): Account {
        // The cast throws if the response is anything but a JSONObject, so nothing is cached for
        // such a response.
        val j = api.get("/api/v1/account", auth = true, signed = false) as JSONObject
        // The unparsed response is stored, so cachedMe() later applies parseAccount exactly as
        // this call does.
        warm?.put(WarmCache.Slot.ACCOUNT, j)
        return parseAccount(j)
    }

    // GET /account/telegram-link — account-linking status.
    suspend fun telegram(): TelegramLink {
        val j = api.get("/api/v1/account/telegram-link", auth = true, signed = false) as JSONObject
        // With org.json, optString on a JSON null yields the text null, which is mapped to empty
        // here; loaded = true separates a real response from the all-default instance.
        return TelegramLink(
            linked = j.optBoolean("linked"),
            telegramUserId = j.optLong("telegram_user_id"),
            linkedAt = j.optString("linked_at").let { if (it == "null") "" else it },
            loaded = true,
        )
    }

    // POST /account/unlink-telegram — severs the link.
    suspend fun telegramUnlink() {
        api.post("/api/v1/account/unlink-telegram", auth = true, signed = true)
    }

    // POST /account/telegram-link-code → { code }
    suspend fun telegramLinkCode(): String {
        // Returns an empty string when the response has no code field.
        val j = api.post("/api/v1/account/telegram-link-code", auth = true, signed = true) as JSONObject
        return j.optString("code")
    }

    // PATCH /account/username
    suspend fun setUsername(username: String) {
        api.patch("/api/v1/account/username", JSONObject().put("username", username), auth = true, signed = false)
    }

    // POST /account/email/change — returns the address the code was sent to.
    suspend fun beginEmailChange(newEmail: String, lang: String): String {
        // Starts the email-change challenge; this call and verifyCurrentEmailCode both return the
        // address the server reports a code was sent to, empty if absent.
        val j = api.post(
            "/api/v1/account/email/change",
            JSONObject().put("new_email", newEmail).put("lang", lang),
            auth = true, signed = false,
        ) as JSONObject
        return j.optString("sent_to")
    }

    // POST /account/email/verify-current
    suspend fun verifyCurrentEmailCode(code: String, lang: String): String {
        val j = api.post(
            "/api/v1/account/email/verify-current",
            JSONObject().put("code", code).put("lang", lang),
            auth = true, signed = false,
        ) as JSONObject
        return j.optString("sent_to")
    }

    // POST /account/email/verify-new — response carries the new email.
    suspend fun verifyNewEmailCode(code: String): String {
        // Only this step returns the email itself, taken from the email field.
        val j = api.post(
            "/api/v1/account/email/verify-new",
            JSONObject().put("code", code),
            auth = true, signed = false,
        ) as JSONObject
        return j.optString("email")
    }

    // DELETE /account/email/change — drops any pending email-change challenge.
    suspend fun abandonEmailChange() {
        api.delete("/api/v1/account/email/change", auth = true, signed = false)
    }

    // POST /subscription/rotate → { url }
    suspend fun rotateSubscriptionUrl(): String {
        // Returns the newly issued URL, or an empty string if the response lacks one; like
        // subscriptionUrl, this call is signed.
        val j = api.post("/api/v1/subscription/rotate", auth = true, signed = true) as JSONObject
        return j.optString("url")
    }

    // GET /subscription/url → { url }
    suspend fun subscriptionUrl(): String {
        val j = api.get("/api/v1/subscription/url", auth = true, signed = true) as JSONObject
        return j.optString("url")
    }

    // GET /account/trial — the raw response is kept in the warm cache.
    suspend fun trial(): Trial {
        // Like me(), the response is cached before parsing, so a failed cast leaves the previous
        // cached trial in place.
        val j = api.get("/api/v1/account/trial", auth = true, signed = false) as JSONObject
        warm?.put(WarmCache.Slot.TRIAL, j)
        return parseTrial(j)
    }

    suspend fun devices(): List<Device> {
        val j = api.get("/api/v1/account/devices", auth = true, signed = false) as JSONObject
        // A response without a devices array gives an empty list rather than an error.
        val arr = j.optJSONArray("devices") ?: return emptyList()
        // Booleans sort with true above false, and the sort is stable, so the current device moves
        // to the top while the others keep server order.
        return (0 until arr.length()).map { i ->
            val d = arr.getJSONObject(i)
            // Only the first 8 characters are shown, so a hash of a1b2c3d4e5 becomes a1b2c3d4; a
            // shorter or missing hash shows a dash.
            val fp = d.optString("fingerprint_hash")
            Device(
                id = d.optString("id"),
                osName = osName(d.optString("user_agent")),
                shortId = if (fp.length >= 8) fp.take(8) else "—",
                isCurrent = d.optBoolean("is_current"),
            )
        }.sortedByDescending { it.isCurrent }   // this device first
    }

    // DELETE /account/devices/<id>
    suspend fun revokeDevice(deviceId: String) {
        api.delete("/api/v1/account/devices/$deviceId", auth = true, signed = true)
    }

    // DELETE /account
    suspend fun deleteAccount() {
        api.delete("/api/v1/account", auth = true, signed = true)
    }

    data class Account(
        val userId: String = "",
        val username: String = "",
        val usedTrafficBytes: Long = 0,
    )

    // Trial lifecycle phase as sent on the wire.
    enum class Phase(val wire: String) {
        ACTIVE("active"),
        DAY14_CARD("day14_card"),
        DAY28_PUSH("day28_push"),
        DAY30_MODAL("day30_modal"),
        EXPIRED("expired"),
        SUSPENDED("suspended"),
        UNKNOWN("unknown");

        companion object {
            /**
             * A null, empty or unrecognised wire value maps to UNKNOWN, never to ACTIVE.
             */
            fun fromWire(s: String?): Phase = entries.firstOrNull { it.wire == s } ?: UNKNOWN
        }
    }

    data class TelegramLink(
        val linked: Boolean = false,
        val telegramUserId: Long = 0,
        val linkedAt: String = "",
        val loaded: Boolean = false,
    )

    /**
     * A default-constructed Trial reports isActive true while loaded is false, so callers need
     * loaded to tell it apart from real data; UNKNOWN, EXPIRED and SUSPENDED are never active.
     */
    data class Trial(
        val plan: String = "trial",
        val daysRemaining: Int = 0,
        val expiresAt: String = "",
        val phase: Phase = Phase.ACTIVE,
        val suspendedAt: String = "",
        val loaded: Boolean = false,   // false until filled from the API
    ) {
        // Active includes the reminder stages before expiry.
        val isActive: Boolean
            get() = phase == Phase.ACTIVE || phase == Phase.DAY14_CARD ||
                phase == Phase.DAY28_PUSH || phase == Phase.DAY30_MODAL
    }

    data class Device(
        val id: String,
        val osName: String,   // Windows / iOS / macOS / Android / Linux / Unknown device
        val shortId: String,
        val isCurrent: Boolean,
    )

    companion object {
        fun parseAccount(j: JSONObject) = Account(
            userId = j.optString("user_id"),
            username = j.optString("username"),
            usedTrafficBytes = j.optLong("used_traffic_bytes"),
        )

        fun parseTrial(j: JSONObject): Trial {
            // Both a blank value and the text null collapse to empty, which makes daysRemaining
            // use the fallback.
            val expires = j.optString("trial_expires_at").let { if (it.isBlank() || it == "null") "" else it }
            // plan falls back to trial only when the key is absent.
            val plan = j.optString("plan", "trial")
            // trial_expires_at wins when parseable; days_remaining is the fallback.
            val days = daysRemaining(
                expires,
                j.optInt("days_remaining", 0),
            )
            // A missing phase field reads as an empty string and so becomes UNKNOWN, unlike the
            // ACTIVE default of Trial.
            val phase = Phase.fromWire(j.optString("phase"))
            val suspendedAt = j.optString("suspended_at").let { if (it == "null") "" else it }
            return Trial(plan = plan, daysRemaining = days, expiresAt = expires, phase = phase, suspendedAt = suspendedAt, loaded = true)
        }

        fun daysRemaining(expiresAt: String, fallback: Int): Int {
            // The blank check skips the parser, so an empty expiry uses the fallback without
            // logging a warning.
            if (expiresAt.isBlank()) return fallback
            val expiresMs  = parseRfc3339(expiresAt) ?: return fallback
            val remainingMs = (expiresMs - System.currentTimeMillis())
            // Expiries now or in the past give 0, not a negative count.
            if (remainingMs <= 0L) return 0
            // Any partial day rounds up: an expiry 36 hours away is 129,600,000 ms, which is 1.5
            // days and gives 2.
            return Math.ceil(remainingMs.toDouble() / 86_400_000.0).toInt()
        }

        /**
         * Instant.parse handles UTC strings ending in Z; OffsetDateTime.parse is then tried for
         * strings carrying an explicit offset such as +02:00, and null is returned if both fail.
         */
        private fun parseRfc3339(value: String): Long? = try {
            Instant.parse(value).toEpochMilli()
        } catch (e: Exception) {
            try {
                OffsetDateTime.parse(value).toInstant().toEpochMilli()
            } catch (e1: Exception) {
                // The timestamp itself is not logged.
                Log.w("UnifyAccount", "unparseable expiry timestamp")
                null
            }
        }

        // Platform name guessed from the User-Agent string.
        internal fun osName(ua: String): String {
            val u = ua
            // Order matters: iPhone user agents contain like Mac OS X, so iOS is tested before
            // macOS, and Android user agents contain Linux, so Android is tested before Linux; the
            // first match wins.
            return when {
                u.contains("windows", ignoreCase = true) -> "Windows"
                u.contains("iphone", ignoreCase = true) ||
                    u.contains("ipad", ignoreCase = true) ||
                    u.contains("ios", ignoreCase = true) -> "iOS"
                u.contains("macintosh", ignoreCase = true) ||
                    u.contains("mac os x", ignoreCase = true) ||
                    u.contains("darwin", ignoreCase = true) ||
                    u.contains("macos", ignoreCase = true) -> "macOS"
                u.contains("android", ignoreCase = true) -> "Android"
                u.contains("linux", ignoreCase = true) -> "Linux"
                else -> "Unknown device"
            }
        }
    }
}
