package app.evbelia.data

/**
 * Discover for domains: the names that the apps and groups of the split are seen to reach,
 * collected from live connections into pools that live in memory for the caller.
 */
object DomainCandidates {

    /**
     * Adds the names that each pool's app reaches to [acc] (package → names seen) and returns the
     * names that this pass added, per package. A name is skipped when [known] covers it, when it
     * is rejected for that app or when the app already has it.
     */
    fun accumulate(
        acc: MutableMap<String, MutableSet<String>>,
        conns: List<LiveConnection>,
        ownPackage: String,
        known: Set<String>,
        rejected: Map<String, List<String>>,
        pools: Map<String, List<String>>,
        normalise: (String) -> String?,
    ): Map<String, List<String>> {
        val added = LinkedHashMap<String, MutableList<String>>()
        for (c in conns) {
            val pkg = c.packageName
            if (pkg.isEmpty() || pkg == ownPackage || pkg !in pools) continue
            val name = nameOf(c, normalise) ?: continue
            if (covered(known, name) || covered(pools[pkg].orEmpty(), name)) continue
            if (rejected[pkg].orEmpty().any { it.equals(name, ignoreCase = true) }) continue
            if (acc.getOrPut(pkg) { LinkedHashSet() }.add(name)) added.getOrPut(pkg) { ArrayList() }.add(name)
        }
        return added
    }

    /**
     * The same for groups and services: an app that reaches a name of a pool lends the pool the
     * other names it reaches. Names that another catalog entry or group holds stay theirs.
     */
    fun accumulateGroups(
        acc: MutableMap<String, MutableSet<String>>,
        conns: List<LiveConnection>,
        pools: Map<String, List<String>>,
        known: Set<String>,
        rejected: Map<String, List<String>>,
        ownPackage: String,
        groups: Map<String, List<String>>,
        catalog: Map<String, List<String>>,
        normalise: (String) -> String?,
    ): Map<String, List<String>> {
        val ownerOfApp = ownersByApp(conns, pools, ownPackage, normalise)
        val added = LinkedHashMap<String, MutableList<String>>()
        for (c in conns) {
            val ids = ownerOfApp[c.packageName] ?: continue
            val name = nameOf(c, normalise) ?: continue
            if (covered(known, name)) continue
            for (id in ids) {
                if (covered(pools[id].orEmpty(), name)) continue
                val foreign = (catalog + groups).any { (other, domains) -> other != id && covered(domains, name) }
                if (foreign) continue
                if (rejected[id].orEmpty().any { it.equals(name, ignoreCase = true) }) continue
                if (acc.getOrPut(id) { LinkedHashSet() }.add(name)) added.getOrPut(id) { ArrayList() }.add(name)
            }
        }
        return added
    }

    /** Apps (by package) that reach a name of a pool, with the pools they reach. */
    internal fun ownersByApp(
        conns: List<LiveConnection>,
        pools: Map<String, List<String>>,
        ownPackage: String,
        normalise: (String) -> String?,
    ): Map<String, Set<String>> {
        val out = LinkedHashMap<String, MutableSet<String>>()
        for (c in conns) {
            if (c.packageName.isEmpty() || c.packageName == ownPackage) continue
            val name = nameOf(c, normalise) ?: continue
            for ((id, domains) in pools) {
                if (covered(domains, name)) out.getOrPut(c.packageName) { LinkedHashSet() }.add(id)
            }
        }
        return out
    }

    /**
     * Drops from each destination list the names that a catalog entry of another id holds.
     * Returns [destinations] itself when nothing is dropped.
     */
    fun pruneForeign(
        destinations: Map<String, List<String>>,
        catalog: Map<String, List<String>>,
    ): Map<String, List<String>> {
        var changed = false
        val out = destinations.mapValues { (id, names) ->
            val kept = names.filterNot { n -> catalog.any { (other, domains) -> other != id && covered(domains, n) } }
            if (kept.size != names.size) changed = true
            kept
        }.filterValues { it.isNotEmpty() }
        return if (changed) out else destinations
    }

    private fun nameOf(c: LiveConnection, normalise: (String) -> String?): String? =
        if (c.hostIsName) normalise(c.host)?.takeIf { it.isNotEmpty() } else null

    private fun covered(rules: Collection<String>, name: String): Boolean =
        rules.any { coversSuffix(it.trim().lowercase().removePrefix("*.").removeSuffix("."), name) }
}
