package app.evbelia.data

/**
 * A source rule set: built-in [seeds], [user] entries, learned [auto] rules
 * and bare [cidrs]. Pure data, no Android deps.
 */
data class SourceRuleSet(
    val seeds: List<String>,
    val user: List<String>,
    val auto: List<AutoRule>,
    val cidrs: List<String> = emptyList(),
) {
    /**
     * Duplicates across the lists are counted once per occurrence.
     */
    val ruleCount: Int get() = seeds.size + user.size + auto.size + cidrs.size

    /** The first domain rule whose suffix covers [host], if any. Literal
     *  IPs/CIDRs are excluded. */
    fun covering(host: String): String? = names().firstOrNull {
        // Entries that normalise as IPs or CIDRs are skipped. The first match in names() order
        // wins.
        IpRules.normalise(it) == null && coversSuffix(it, host)
    }

    /** The first rule that contains the IP [host], if any. */
    fun coveringIp(host: String): String? = names().firstOrNull { IpRules.contains(it, host) }

    val isEmpty get() = ruleCount == 0

    /**
     * This order (seeds, user, auto, cidrs) sets the precedence for covering and coveringIp.
     */
    fun names(): List<String> = seeds + user + auto.map { it.domain } + cidrs
}
