/*
 * Pairs a domain string with an optional millisecond timestamp that may be null.
 */
package app.evbelia.data

data class AutoRule(
    val domain: String,
    val seenAtMs: Long?,
)
