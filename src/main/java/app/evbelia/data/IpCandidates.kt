package app.evbelia.data

/**
 * Discover for bare addresses: the addresses that the split's apps and groups are seen to
 * reach without a name, learned as host rules of their source.
 */
object IpCandidates {

    /** The sources that addresses are learned for: whole-app packages and group pools. */
    data class Owners(val packages: Set<String>, val groups: Map<String, List<String>>)

    /** The host rules that a pass would add to one source. */
    data class Plan(val added: List<String>) {
        fun isEmpty(): Boolean = added.isEmpty()
    }

    /**
     * Bare public addresses per source: a whole-app package keeps the addresses it reaches, and
     * a group gets those of the apps that reach its names. [exclude] (the tunnel's exit) never
     * counts.
     */
    fun attribute(
        conns: List<LiveConnection>,
        owners: Owners,
        ownPackage: String,
        exclude: Set<String>,
    ): Map<String, List<String>> {
        val groupsOfApp = DomainCandidates.ownersByApp(conns, owners.groups, ownPackage) { it.lowercase() }
        val out = LinkedHashMap<String, MutableList<String>>()
        for (c in conns) {
            if (c.hostIsName || c.packageName.isEmpty() || c.packageName == ownPackage) continue
            val ip = c.destinationIp ?: continue
            if (ip in exclude || isPrivateAddress(ip)) continue
            val keys = (if (c.packageName in owners.packages) listOf(c.packageName) else emptyList()) +
                groupsOfApp[c.packageName].orEmpty()
            for (key in keys) out.getOrPut(key) { ArrayList() }.let { if (ip !in it) it.add(ip) }
        }
        return out
    }

    /** The host rules of [ips] that the source's rules don't cover yet. */
    fun planFor(s: SettingsStore.Settings, key: String, whole: Boolean, ips: List<String>): Plan {
        val have = s.cidrsFor(key)
        return Plan(ips.mapNotNull { IpRules.hostRule(it) }.distinct()
            .filter { rule -> have.none { it == rule || IpRules.contains(it, rule.substringBefore('/')) } })
    }

    /** Stores the plan's rules with the source and marks them as seen at [at]. */
    fun withLearnedAddresses(
        s: SettingsStore.Settings,
        key: String,
        whole: Boolean,
        plan: Plan,
        at: Long,
    ): SettingsStore.Settings =
        s.withSourceCidrs(key, s.cidrsFor(key) + plan.added).withAutoSeen(key, plan.added, at)
}
