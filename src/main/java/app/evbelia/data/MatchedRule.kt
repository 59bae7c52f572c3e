package app.evbelia.data

/**
 * Which rule in the running sing-box config matched a destination, parsed from the engine's
 * rule trace.
 */
data class MatchedRule(
    val kind: RuleKind,
    /** Named items parsed from the sing-box rule trace (domain / rule_set / ip_cidr / process_name ...). */
    val items: Map<String, String>,
    /** True if the trace was cut short (contains "..."). */
    val truncated: Boolean,
    /** The raw trace string. */
    val raw: String,
) {
    /** The name key for the rule's list, or null for rule kinds that have none. */
    val nameKey: String? get() = when (kind) {
        // Must cover the same kinds that namesTheSource returns true for.
        RuleKind.LAN -> "name_lan"; RuleKind.DOMESTIC_IP -> "name_domestic"
        RuleKind.BLOCKLIST -> "name_blocked"; RuleKind.IP -> "name_server"
        else -> null                       // app / user IP / domain / other → no name
    }

    /** True for the rule kinds that have a [nameKey] (LAN, domestic IP, blocklist, server IP). */
    val namesTheSource: Boolean get() = when (kind) {
        RuleKind.LAN, RuleKind.DOMESTIC_IP, RuleKind.BLOCKLIST, RuleKind.IP -> true
        else -> false
    }

    /** The per-field "why" key for a destination host, given [domesticSuffixes] (the domestic
     *  list) to decide a DOMAIN rule's tier. */
    fun reasonKey(host: String, domesticSuffixes: List<String> = DOMESTIC_SUFFIXES): String? {
        // Only names below a suffix match. With suffix "cn", "a.example.cn" matches, but a host
        // equal to "cn" does not. The result only affects DOMAIN.
        val hostIsDomestic = domesticSuffixes.any { host.endsWith(".$it", ignoreCase = true) }
        return when (kind) {
            RuleKind.LAN -> "why_lan"
            RuleKind.DOMESTIC_IP -> "why_domestic"
            RuleKind.BLOCKLIST -> "why_adblock"
            RuleKind.IP -> "why_server"
            RuleKind.APP -> "why_app"
            RuleKind.APP_IP, RuleKind.USER_IP -> "why_ip"
            RuleKind.DOMAIN -> if (hostIsDomestic) "why_domestic" else "why_domain"
            RuleKind.OTHER, RuleKind.NONE -> null
        }
    }

    companion object {
        /**
         * The key is lowercase letters and underscores. The value is a bracketed list with no
         * inner ']' or a run of non-space characters. Example: "rule_set=[a b] domain=x.com" gives
         * rule_set → "[a b]" and domain → "x.com".
         */
        private val ITEM = Regex("""([a-z_]+)=(\[[^\]]*]|[^\s]+)""")

        fun parse(trace: String, floorTag: String, domesticTag: String): MatchedRule {
            if (trace.isBlank()) return MatchedRule(RuleKind.NONE, emptyMap(), false, trace)
            val items = LinkedHashMap<String, String>()
            // A key repeated in the trace keeps its first value.
            ITEM.findAll(trace).forEach { items.putIfAbsent(it.groupValues[1], it.groupValues[2]) }
            // A non-blank trace with no key=value items is OTHER, while a blank one is NONE.
            if (items.isEmpty()) return MatchedRule(RuleKind.OTHER, emptyMap(), trace.contains("..."), trace)
            val ruleSet = items["rule_set"].orEmpty()
            val hasDomain = items.keys.any { it == "domain" || it.startsWith("domain_") }
            val kind = when {
                // These are substring tests and the first match wins, so order matters.
                // "live-split-appip" must precede "live-split-app", which it contains. A rule_set
                // naming several tags takes the earliest kind listed here.
                ruleSet.contains(floorTag)                                -> RuleKind.BLOCKLIST
                ruleSet.contains("unify-adblock-floor")                   -> RuleKind.BLOCKLIST
                ruleSet.contains("live-lan")                              -> RuleKind.LAN
                ruleSet.contains("live-split-appip")                      -> RuleKind.APP_IP
                ruleSet.contains("live-split-app")                        -> RuleKind.APP
                ruleSet.contains("live-split-domain")                     -> RuleKind.DOMAIN
                ruleSet.contains(domesticTag)                             -> RuleKind.DOMESTIC_IP
                ruleSet.contains("user-ip")                               -> RuleKind.USER_IP
                // These are item-based fallbacks used when no known tag matched. package_name with
                // ip_cidr must come before package_name alone.
                items.containsKey("package_name") && items.containsKey("ip_cidr") -> RuleKind.APP_IP
                items.containsKey("package_name")                         -> RuleKind.APP
                items.containsKey("ip_is_private")                        -> RuleKind.LAN
                hasDomain                                                 -> RuleKind.DOMAIN
                items.containsKey("ip_cidr")                              -> {
                    // Only the start of the value is checked, so a list is classified by its first
                    // entry.
                    if (isPrivateRange(items["ip_cidr"] ?: "")) RuleKind.LAN else RuleKind.IP
                }
                else -> RuleKind.OTHER
            }
            return MatchedRule(kind, items, trace.contains("..."), trace)
        }

        /** True when a single ip_cidr token is a private/CGNAT/link-local range (LAN), not public. */
        private fun isPrivateRange(cidr: String): Boolean {
            // Strips list brackets and a trailing "..." from cut-short traces. IPv6 prefixes only
            // match in lowercase.
            val a = cidr.trim().removePrefix("[").trim(' ').removeSuffix("]").removeSuffix("...")
            return a.startsWith("10.") || a.startsWith("192.168.") || a.startsWith("169.254.") ||
                """^100\.(6[4-9]|[7-9]\d|1[01]\d|12[0-7])\.""".toPattern().matcher(a).find() ||
                """^172\.(1[6-9]|2\d|3[01])\.""".toPattern().matcher(a).find() ||
                a.startsWith("fc") || a.startsWith("fd") || a.startsWith("fe80:")
        }
    }
}
