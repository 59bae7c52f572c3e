/*
 * Lists the crypto payment methods, each with a wire id, an asset and a chain, and answers the
 * picker's queries from the subset that is currently offered. A server-supplied set, stored by
 * setOffered, filters this catalog. Until that set exists, gated entries are hidden. tokens,
 * networksFor, defaultNetworkFor and wireFor all read the same filtered list, in catalog order.
 */
package app.evbelia.pay

object CryptoMethods {
    data class Method(
        val wire: String,
        val asset: String,
        val chain: String,
        val gated: Boolean = false,
    )

    val ALL = listOf(
        Method("usdt_erc20", "USDT", "Ethereum"),
        Method("usdc_erc20", "USDC", "Ethereum"),
        Method("eth", "ETH", "Ethereum"),
        Method("usdt_bsc", "USDT", "BSC"),
        Method("usdc_bsc", "USDC", "BSC"),
        Method("bnb", "BNB", "BSC"),
        Method("usdt_polygon", "USDT", "Polygon"),
        Method("usdc_polygon", "USDC", "Polygon"),
        Method("matic", "POL", "Polygon"),
        Method("usdt_ton", "USDT", "TON"),
        Method("ton", "GRAM", "TON"),
        Method("btc", "BTC", "Bitcoin"),
        Method("usdt_trc20", "USDT", "Tron"),
        Method("trx", "TRX", "Tron"),
        Method("usdt_sol", "USDT", "Solana", gated = true),
        Method("usdc_sol", "USDC", "Solana", gated = true),
        Method("sol", "SOL", "Solana", gated = true),
    )

    @Volatile private var offered: Set<String>? = null

    fun setOffered(wires: Collection<String>?) {
        // A null argument clears the set, which brings back the default that hides gated methods.
        offered = wires?.toSet()
    }

    // Without a server list, only the non-gated methods are shown.
    private fun live(): List<Method> {
        // The value is copied into a local so that one filtering pass uses a single snapshot.
        val offered = offered
        return ALL.filter {
            // With a server set, only membership counts: listed gated methods pass and unlisted
            // methods are dropped.
            offered?.contains(it.wire) ?: !it.gated
        }
    }

    fun isLowFee(chain: String): Boolean =
        chain == "BSC" || chain == "Polygon" || chain == "TON" || chain == "Tron" || chain == "Solana"

    fun tokens(): List<String> = live().map { it.asset }.distinct()

    fun defaultNetworkFor(asset: String): String {
        val networks = networksFor(asset)
        // By default USDT has five networks, so BSC is chosen; ETH gives Ethereum; an asset with
        // no live method also falls back to Ethereum.
        return if ("BSC" in networks) "BSC" else networks.firstOrNull() ?: "Ethereum"
    }

    fun networksFor(asset: String): List<String> =
        live().filter { it.asset == asset }.map { it.chain }.distinct()

    fun wireFor(asset: String, chain: String): String? =
        live().firstOrNull { it.asset == asset && it.chain == chain }?.wire
}
