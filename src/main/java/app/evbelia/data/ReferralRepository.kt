/*
 * Fetches the account referral status and turns the JSON response into an immutable State for
 * display. fetch stores the raw JSONObject in the optional WarmCache slot before parsing it.
 * cached() later rebuilds a State from that stored object by re-running parse, with no network
 * call. parse derives current per-stage counts, resolves tier labels to string keys and orders
 * invited users by status rank.
 */
package app.evbelia.data

import app.evbelia.data.api.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * Referral status (GET /api/v1/account/referral).
 *
 * When [warm] is given, the last response is cached there and served by [cached].
 */
class ReferralRepository(
    private val api: ApiClient,
    private val warm: WarmCache? = null,
) {
    enum class InviteStatus { REGISTERED, CONNECTED, QUALIFIED, SUSPENDED, DISQUALIFIED }

    /**
     * done is true once the user is QUALIFIED or has reached retentionDays. Because parse clamps
     * activeDays to the retention value, a CONNECTED user with 14 of 14 days also counts as done.
     */
    data class Invited(
        val username: String,
        val status: InviteStatus,
        val activeDays: Int,
        val retentionDays: Int,
    ) { val done get() = status == InviteStatus.QUALIFIED || activeDays >= retentionDays }

    data class Tier(
        val threshold: Int,
        val labelKey: String?,    // string key for known backend labels, null otherwise
        val rawLabel: String,
        val reached: Boolean,
    )

    /**
     * The defaults describe an empty state that has not been loaded yet. Only parse sets loaded to
     * true, and the default tiers use 0 qualified, so none is reached.
     */
    data class State(
        val code: String = "",
        val link: String = "",
        val signedIn: Int = 0,
        val connected: Int = 0,
        val qualified: Int = 0,
        val tiers: List<Tier> = fallbackTiers(0),
        val invited: List<Invited> = emptyList(),
        val loaded: Boolean = false,
    )

    fun cached(): State? = warm?.get(WarmCache.Slot.REFERRAL)?.let(::parse)

    suspend fun fetch(): State {
        /**
         * The cast throws if the response is not a JSONObject, so in that case nothing is cached.
         */
        val o = api.get("/api/v1/account/referral", true, false) as JSONObject
        warm?.put(WarmCache.Slot.REFERRAL, o)
        return parse(o)
    }

    companion object {
        // Used when the response carries no tiers
        private val FALLBACK = listOf(
            Triple(5, "tier_1month", "+1 month free"),
            Triple(10, "tier_3months", "+3 months free"),
            Triple(25, "tier_1year", "+1 year free"),
        )
        /**
         * Backend labels not in this map get a null labelKey, and their raw text is kept.
         */
        private val TIER_LABEL_KEY = mapOf(
            "+1 month free" to "tier_1month",
            "+3 months free" to "tier_3months",
            "+1 year free" to "tier_1year",
        )

        fun fallbackTiers(qualified: Int) =
            FALLBACK.map { (t, k, raw) -> Tier(t, k, raw, qualified >= t) }

        /**
         * Any unrecognised or missing status string becomes REGISTERED.
         */
        private fun status(s: String) = when (s) {
            "qualified" -> InviteStatus.QUALIFIED
            "disqualified" -> InviteStatus.DISQUALIFIED
            "suspended" -> InviteStatus.SUSPENDED
            "connected" -> InviteStatus.CONNECTED
            else -> InviteStatus.REGISTERED
        }

        // Active (registered → qualified) above terminal rows
        fun statusRank(status: InviteStatus) = when (status) {
            InviteStatus.REGISTERED -> 0
            InviteStatus.CONNECTED -> 1
            InviteStatus.QUALIFIED -> 2
            // Both terminal states share rank 3. sortedBy is stable, so within a rank the rows
            // keep their response order.
            InviteStatus.SUSPENDED, InviteStatus.DISQUALIFIED -> 3
        }

        fun parse(o: JSONObject): State {
            val qualified = o.optInt("qualified_count")
            // Without the *_now fields, derive them from the cumulative counters.
            val signedIn = if (o.has("signed_in_now")) o.optInt("signed_in_now")
                else (o.optInt("signed_in_count") - o.optInt("connected_count")).coerceAtLeast(0)
            // With signed_in_count 10, connected_count 6 and qualified_count 4, and no *_now
            // fields, this gives signedIn 4, connected 2 and qualifiedNow 4. Negative differences
            // clamp to 0.
            val connected = if (o.has("connected_now")) o.optInt("connected_now")
                else (o.optInt("connected_count") - qualified).coerceAtLeast(0)
            val qualifiedNow = if (o.has("qualified_now")) o.optInt("qualified_now") else qualified
            val tiersArr = o.optJSONArray("tiers")
            val tiers = if (tiersArr != null && tiersArr.length() > 0) {
                (0 until tiersArr.length()).map { i ->
                    val t = tiersArr.getJSONObject(i)
                    val raw = t.optString("label")
                    val threshold = t.optInt("threshold")
                    // reached is judged against the cumulative qualified_count, not qualifiedNow.
                    Tier(threshold, TIER_LABEL_KEY[raw], raw, qualified >= threshold)
                }
            } else fallbackTiers(qualified)
            val invited = o.optJSONArray("invited")
            val list = (0 until (invited?.length() ?: 0)).map { i ->
                val r = invited!!.getJSONObject(i)
                // A missing, zero or negative retention_days becomes 14. active_days is then
                // clamped into 0..retention, so 20 becomes 14.
                val retention = (r.optInt("retention_days", 14)).let { if (it <= 0) 14 else it }
                Invited(r.optString("username"), status(r.optString("status")),
                    r.optInt("active_days").coerceIn(0, retention), retention)
            }
            return State(o.optString("code"), o.optString("link"),
                signedIn, connected, qualifiedNow, tiers,
                list.sortedBy { statusRank(it.status) }, loaded = true)
        }
    }
}
