/*
 * Exposes networkIcon as a reusable function object from network name to nullable Int.
 */
package app.evbelia.pay

object NetworkIconReference : (String) -> Int? {
    override fun invoke(network: String): Int? = networkIcon(network)
}
