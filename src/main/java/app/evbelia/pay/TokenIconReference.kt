/*
 * Exposes tokenIcon as a reusable function object from token name to nullable Int.
 */
package app.evbelia.pay

object TokenIconReference : (String) -> Int? {
    override fun invoke(token: String): Int? = tokenIcon(token)
}
