package app.evbelia.pay

import app.evbelia.data.api.ApiClient
import org.json.JSONObject

/**
 * Crypto checkout: the server opens an on-chain order with a pay address and
 * exact amount, then the client polls until the server reports it paid.
 */
class OnchainRepository(private val api: ApiClient) {

    /** One live order. [amountAtomic] is the exact on-chain value (smallest unit); [amountDisplay] is the server's human string. */
    data class Order(
        val orderId: String,
        val chain: String,
        val asset: String,
        val payAddress: String,
        val amountAtomic: String,
        val decimals: Int,
        val amountDisplay: String,
        val explorerTxBase: String,
    ) {
        /**
         * Full-precision decimal string of the atomic amount; falls back to
         * [amountDisplay] when the atomic amount can't be parsed.
         */
        val amountExact: String
            get() = try {
                // The atomic value scaled down by `decimals`: "1500000" with 6 gives "1.500000".
                // Plain string avoids exponent notation; a blank or non-numeric atomic amount
                // throws and falls back.
                java.math.BigDecimal(java.math.BigInteger(amountAtomic), decimals).toPlainString()
            } catch (_: Exception) { amountDisplay }

        // Atomic amount cut down to 8 decimals; falls back to amountDisplay.
        val amountShown: String
            get() = try {
                // Truncates rather than rounds, so the shown amount never exceeds the exact one:
                // 123456789012345678 at 18 decimals shows 0.12345678.
                java.math.BigDecimal(java.math.BigInteger(amountAtomic), decimals)
                    .setScale(8, java.math.RoundingMode.DOWN).toPlainString()
            } catch (_: Exception) { amountDisplay }
    }

    /** Deposit progress as reported by the server's poll endpoint. */
    sealed interface Status {
        /** Nothing seen yet — keep waiting. */
        data object Awaiting : Status
        /** Payment seen but not yet fully confirmed. */
        data class Confirming(val confirmations: Int, val required: Int) : Status
        /** Paid; [txHash] is null when the server sent none. */
        data class Paid(val txHash: String?) : Status
    }

    suspend fun start(plan: String, method: String, groupId: String?): Order {
        // A null groupId drops the "group_id" key from the body.
        val r = api.post(
            "/api/v1/payments/onchain/start",
            JSONObject().put("plan", plan).put("method", method).put("group_id", groupId),
            true, true,
        ) as JSONObject
        // Missing fields become "" or 0 rather than failing.
        return Order(
            orderId = r.optString("order_id"),
            chain = r.optString("chain"),
            asset = r.optString("asset"),
            payAddress = r.optString("pay_address"),
            amountAtomic = r.optString("amount_atomic"),
            decimals = r.optInt("decimals"),
            amountDisplay = r.optString("amount_display"),
            explorerTxBase = r.optString("explorer_tx_base"),
        )
    }

    /** The method ids the server accepts; null on any error or when the server lists none. */
    suspend fun methods(): List<String>? = runCatching {
        val r = api.get("/api/v1/payments/onchain/methods", true, false) as JSONObject
        // An empty array gives an empty list, not null.
        val arr = r.optJSONArray("methods") ?: return@runCatching null
        (0 until arr.length()).map { arr.getString(it) }
    }.getOrNull()

    suspend fun poll(orderId: String): Status {
        val r = api.post(
            "/api/v1/payments/onchain/poll",
            JSONObject().put("order_id", orderId),
            true, true,
        ) as JSONObject
        // Either signal counts as paid, and it is checked first, so a paid reply that still
        // carries confirmations yields Paid.
        val paid = r.optBoolean("paid") || r.optString("status") == "paid"
        return when {
            paid -> Status.Paid(r.optString("tx_hash").ifBlank { null })
            // A missing "required" reads as 0.
            r.has("confirmations") -> Status.Confirming(r.optInt("confirmations"), r.optInt("required"))
            else -> Status.Awaiting
        }
    }
}
