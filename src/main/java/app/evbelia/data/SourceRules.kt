/*
 * Reads and edits the routing rules (domains, single IPs and CIDRs) kept for three kinds of
 * RuleSource: apps, groups and services. Every edit returns a new Settings through copy, so a
 * chain of calls threads one immutable value from step to step. Names are compared without regard
 * to case throughout, and domains are stored lowercased on insert. Removing a rule records its
 * name as rejected, in splitAppRejected for apps and in splitGroupRejected for groups and
 * services; adding a rule clears that mark and drops its learned timestamp from splitAutoSeen.
 * rulesFor sorts a source's rules into SourceRuleSet buckets, and withRulesDelta applies a batch
 * of edits through withSourceRule and withoutDraftRule.
 */
package app.evbelia.data

/**
 * Drops every entry equal to name in any case, so ["A.com", "b.com", "a.COM"] minus "a.com" gives
 * ["b.com"].
 */
private fun List<String>.minusName(name: String): List<String> =
    filterNot { it.equals(name, ignoreCase = true) }

/**
 * True only when withServiceReset would change something: an override that sets a name or domains,
 * learned domains, or CIDRs for the service. An override that holds only other fields does not
 * count.
 */
fun SettingsStore.Settings.canResetService(service: RuleSource.Service): Boolean {
    val override = splitOverrides[service.id]
    return (override != null && (override.name != null || override.domains != null)) ||
        groupDomains(service.id).isNotEmpty() || cidrsFor(service.id).isNotEmpty()
}

/**
 * Case-insensitive membership test, used wherever a stored name is matched against user input.
 */
private fun List<String>.containsName(name: String): Boolean =
    any { it.equals(name, ignoreCase = true) }

/** True when [sourceDomain] matches [candidate] itself or one of its parent domains. */
fun coversSuffix(sourceDomain: String, candidate: String): Boolean =
    sourceDomain.isNotEmpty() &&
        sourceDomain != "*" &&
        '/' !in sourceDomain &&
        (candidate.equals(sourceDomain, ignoreCase = true) ||
            candidate.endsWith(".$sourceDomain", ignoreCase = true))

/**
 * A null override list means the shipped list applies. An empty override list is kept as it is,
 * which leaves the service with no domains, because the elvis operator falls back on null only.
 */
private fun SettingsStore.Settings.effectiveServiceDomains(service: RuleSource.Service): List<String> =
    splitOverrides[service.id]?.domains ?: service.shipped

/** Rules of [source] that belong to [field], without its main rule. */
fun SettingsStore.Settings.fieldRules(source: RuleSource, field: RuleField): List<String> {
    // Found once, so the main rule is left out of every field's list, compared without case.
    val host = mainRule(source)
    // Filters every name in the source's rule set down to the ones ruleFieldOf puts in this field.
    return rulesFor(source).names().filter {
        field.holds(it) && (host == null || !it.equals(host, ignoreCase = true))
    }
}

/** True when [rule] belongs to this field. */
fun RuleField.holds(rule: String): Boolean = ruleFieldOf(rule) == this

/** The rule a source is built around, or null for apps. */
fun SettingsStore.Settings.mainRule(source: RuleSource): String? = when (source) {
    is RuleSource.App -> null
    is RuleSource.Group -> splitGroups.firstOrNull { it.id == source.id }?.seed()
    is RuleSource.Service -> source.shipped.firstOrNull()
        ?.takeIf { effectiveServiceDomains(source).containsName(it) }
}

/**
 * Removes name from the list under key. The key itself goes when nothing is left, so empty lists
 * are never stored. A missing key returns the same map.
 */
private fun Map<String, List<String>>.minusName(key: String, name: String): Map<String, List<String>> {
    val names = this[key] ?: return this
    val remaining = names.minusName(name)
    if (remaining.isEmpty()) return this - key
    return this + (key to remaining)
}

/** Appends [names] under [key], skipping names already present in any case. */
private fun Map<String, List<String>>.plusNames(key: String, names: List<String>): Map<String, List<String>> {
    // An empty batch returns the same map instance.
    if (names.isEmpty()) return this
    // Existing entries come first and distinctBy keeps the first spelling, so an existing "A.com"
    // stops a later "a.com" from being appended.
    val merged = ((this[key] ?: emptyList()) + names).distinctBy { it.lowercase() }
    return this + (key to merged)
}

/**
 * Any text that IpRules.normalise rejects counts as a domain. Parsable text is IP when isHost
 * holds and CIDR otherwise.
 */
fun ruleFieldOf(rule: String): RuleField {
    val normalised = IpRules.normalise(rule) ?: return RuleField.DOMAINS
    return if (IpRules.isHost(normalised)) RuleField.IP else RuleField.CIDR
}

/** Splits [source]'s rules into the buckets of a [SourceRuleSet]. */
fun SettingsStore.Settings.rulesFor(source: RuleSource): SourceRuleSet {
    // The four constructor arguments are, in order: the main rule(s), user-added domains, learned
    // domains with their first-seen time, and CIDRs.
    return when (source) {
        is RuleSource.App -> {
            // Captured domains are split by whether splitAutoSeen holds a lowercased timestamp for
            // them.
            val raw = capturedDomainsForApp(source.pkg)
            val seen = splitAutoSeen[source.pkg] ?: emptyMap<String, Long>()
            // Taken from raw itself, so the exact-case filterNot below removes precisely these
            // strings.
            val autoDomains = raw.filter { seen.containsKey(it.lowercase()) }
            // Apps have no main rule, so the first bucket is always empty.
            SourceRuleSet(
                emptyList(),
                raw.filterNot { it in autoDomains },
                autoDomains.map { AutoRule(it, seen[it.lowercase()]) },
                cidrsFor(source.pkg),
            )
        }
        // The seed is reported on its own and left out of the other buckets.
        is RuleSource.Group -> {
            // A missing group yields four empty or learned-only buckets rather than an error.
            val group = splitGroups.firstOrNull { it.id == source.id }
            val seed = group?.seed()
            SourceRuleSet(
                if (seed == null) emptyList() else listOf(seed),
                group?.domains?.drop(1) ?: emptyList(),
                groupDomains(source.id).map { AutoRule(it, seenAt(source.id, it)) },
                group?.cidrs?.filterNot { it == seed } ?: emptyList(),
            )
        }
        is RuleSource.Service -> {
            // Shipped domains still present in the effective list form the first bucket, and
            // domains the override added form the second. Shipped domains the override dropped
            // appear in neither.
            val effective = effectiveServiceDomains(source)
            SourceRuleSet(
                effective.filter { source.shipped.containsName(it) },
                effective.filterNot { source.shipped.containsName(it) },
                groupDomains(source.id).map { AutoRule(it, seenAt(source.id, it)) },
                cidrsFor(source.id),
            )
        }
    }
}

/**
 * The first domain is preferred, so the seed is a CIDR only when the group has no domains.
 */
private fun SettingsStore.DomainGroup.seed(): String? = domains.firstOrNull() ?: cidrs.firstOrNull()

/**
 * Timestamps are keyed by lowercased name, matching how withAutoSeen stores them.
 */
private fun SettingsStore.Settings.seenAt(id: String, domain: String): Long? =
    splitAutoSeen[id]?.get(domain.lowercase())

/**
 * Forgets the package entirely: its switch, captured domains, rejected names, CIDRs, timestamps
 * and override.
 */
fun SettingsStore.Settings.withAppReset(pkg: String): SettingsStore.Settings =
    copy(
        splitApps = splitApps - pkg,
        splitAppDomains = splitAppDomains - pkg,
        splitAppRejected = splitAppRejected - pkg,
        splitSourceCidrs = splitSourceCidrs - pkg,
        splitAutoSeen = splitAutoSeen - pkg,
        splitOverrides = splitOverrides - pkg,
    )

/**
 * Only membership in splitApps changes. The package's rules stay for when it is switched back on.
 */
fun SettingsStore.Settings.withAppSwitchedOff(pkg: String): SettingsStore.Settings =
    copy(splitApps = splitApps - pkg)

fun SettingsStore.Settings.withAppSwitchedOn(pkg: String): SettingsStore.Settings =
    copy(splitApps = splitApps + pkg)

/** Records [domains] as seen at [time] for [id], keeping earlier timestamps. */
fun SettingsStore.Settings.withAutoSeen(
    id: String,
    domains: List<String>,
    time: Long,
): SettingsStore.Settings {
    // An empty batch returns the same instance.
    if (domains.isEmpty()) return this
    // Copies into a new LinkedHashMap, so the stored map is not mutated and insertion order is
    // kept.
    val seen = LinkedHashMap(splitAutoSeen[id] ?: emptyMap())
    // putIfAbsent keeps the first time: a domain seen at 100 and again at 200 stays at 100.
    for (domain in domains) seen.putIfAbsent(domain.lowercase(), time)
    return copy(splitAutoSeen = splitAutoSeen + (id to seen))
}

/** Adds [added] and removes [removed] from [source]'s rules. */
fun SettingsStore.Settings.withRulesDelta(
    source: RuleSource,
    added: List<String>,
    removed: List<String>,
): SettingsStore.Settings {
    // Taken from the settings before any edit, so the rule guarded below is the one the source
    // started with.
    val host = mainRule(source)
    var s = this
    // Additions run first, each name once regardless of case.
    for (name in added.distinctBy { it.lowercase() }) s = s.withSourceRule(source, name)
    // Removals run on the already-updated settings, again one per name regardless of case.
    for (name in removed.distinctBy { it.lowercase() }) {
        // The main rule is never removed here.
        if (host != null && name.equals(host, ignoreCase = true)) continue
        // Goes through withoutDraftRule rather than withoutSourceRule so that shipped service
        // domains can also be removed.
        s = s.withoutDraftRule(source, name)
    }
    return s
}

private fun SettingsStore.Settings.withoutDraftRule(
    source: RuleSource,
    rule: String,
): SettingsStore.Settings {
    // IP and CIDR text goes straight to withoutSourceRule, which normalises it again.
    if (IpRules.normalise(rule) != null) return withoutSourceRule(source, rule)
    // A shipped service domain is dropped from the override and marked rejected.
    if (source is RuleSource.Service &&
        source.shipped.containsName(rule) &&
        !groupDomains(source.id).containsName(rule)
    ) {
        // This branch exists because withoutSourceRule leaves shipped service domains untouched.
        val domains = effectiveServiceDomains(source)
        // An already-dropped shipped domain returns unchanged, so it is not marked rejected twice.
        if (!domains.containsName(rule)) return this
        // Shrinks the override and records the lowercased name as rejected. With shipped [a.com,
        // b.com], removing b.com stores an override of [a.com].
        return withServiceDomains(source, domains.minusName(rule))
            .copy(splitGroupRejected = splitGroupRejected.plusNames(source.id, listOf(rule.lowercase())))
            .withoutAutoSeen(source.id, listOf(rule))
    }
    // Learned service domains and every app or group domain fall through to the general removal.
    return withoutSourceRule(source, rule)
}

/** Stores [domains] as the service's override; a list equal to the shipped one clears it. */
private fun SettingsStore.Settings.withServiceDomains(
    service: RuleSource.Service,
    domains: List<String>,
): SettingsStore.Settings {
    // Starts from a default CuratedOverride when the service has none yet.
    val override = splitOverrides[service.id] ?: SettingsStore.CuratedOverride()
    val distinct = domains.distinctBy { it.lowercase() }
    // Order is ignored: with shipped [a.com, b.com], the list [B.com, a.com] is redundant and
    // stores a null domains override.
    val redundant = distinct.size == service.shipped.size &&
        distinct.all { domain -> service.shipped.containsName(domain) }
    // A null list makes effectiveServiceDomains fall back to the shipped list.
    val next = override.copy(domains = if (redundant) null else distinct)
    // An override that reports isEmpty is removed from the map rather than stored.
    return copy(
        splitOverrides =
            if (next.isEmpty()) splitOverrides - service.id
            else splitOverrides + (service.id to next),
    )
}

/** Reset exactly one service override store plus the user additions made for that same service. */
fun SettingsStore.Settings.withServiceReset(service: RuleSource.Service): SettingsStore.Settings {
    // Only name and domains are cleared. Any other override field survives the reset.
    val override = splitOverrides[service.id]?.copy(name = null, domains = null)
    val nextOverrides =
        when {
            // A service without an override keeps the map as it is.
            override == null -> splitOverrides
            override.isEmpty() -> splitOverrides - service.id
            else -> splitOverrides + (service.id to override)
        }
    // Also drops learned domains, timestamps and CIDRs. Names under splitGroupRejected are left in
    // place.
    return copy(
        splitGroupDomains = splitGroupDomains - service.id,
        splitAutoSeen = splitAutoSeen - service.id,
        splitOverrides = nextOverrides,
    ).withSourceCidrs(service.id, emptyList())
}

/**
 * The entry point for adding a CIDR. It decides whether withSourceCidrUnchecked has any work to
 * do.
 */
private fun SettingsStore.Settings.withSourceCidr(
    source: RuleSource,
    cidr: String,
): SettingsStore.Settings {
    val current =
        when (source) {
            is RuleSource.Group -> splitGroups.firstOrNull { it.id == source.id }?.cidrs ?: emptyList()
            else -> cidrsFor(source.id)
        }
    // Apps keep rejected names in their own map, while groups and services share
    // splitGroupRejected.
    val rejected = if (source is RuleSource.App) splitAppRejected else splitGroupRejected
    // A new CIDR is added. A CIDR that is already present goes through anyway when it is marked
    // rejected or has a learned timestamp, so those marks are cleared. Otherwise nothing changes.
    return when {
        cidr !in current -> withSourceCidrUnchecked(source, cidr)
        (rejected[source.id] ?: emptyList()).containsName(cidr) -> withSourceCidrUnchecked(source, cidr)
        (splitAutoSeen[source.id]?.containsKey(cidr.lowercase()) ?: false) ->
            withSourceCidrUnchecked(source, cidr)
        else -> this
    }
}

/**
 * Appends the CIDR if it is absent, then clears its rejected mark and its learned timestamp.
 */
private fun SettingsStore.Settings.withSourceCidrUnchecked(
    source: RuleSource,
    cidr: String,
): SettingsStore.Settings {
    return when (source) {
        is RuleSource.Group -> {
            // Adding to a group that no longer exists is ignored.
            val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
            val withCidr =
                if (cidr in group.cidrs) this
                else {
                    val groups =
                        splitGroups.map {
                            // New CIDRs go at the end, so the seed CIDR stays first.
                            if (it.id == source.id) it.copy(cidrs = it.cidrs + cidr) else it
                        }
                    copy(splitGroups = groups)
                }
            // Reads rejected names from withCidr so the appended CIDR list is not lost.
            withCidr
                .copy(splitGroupRejected = withCidr.splitGroupRejected.minusName(source.id, cidr))
                .withoutAutoSeen(source.id, listOf(cidr))
        }
        is RuleSource.App -> {
            // Apps and services store CIDRs through withSourceCidrs and differ only in which
            // rejected map they clear.
            val withCidr =
                if (cidr !in cidrsFor(source.id)) withSourceCidrs(source.id, cidrsFor(source.id) + cidr)
                else this
            withCidr
                .copy(splitAppRejected = withCidr.splitAppRejected.minusName(source.id, cidr))
                .withoutAutoSeen(source.id, listOf(cidr))
        }
        is RuleSource.Service -> {
            val withCidr =
                if (cidr !in cidrsFor(source.id)) withSourceCidrs(source.id, cidrsFor(source.id) + cidr)
                else this
            withCidr
                .copy(splitGroupRejected = withCidr.splitGroupRejected.minusName(source.id, cidr))
                .withoutAutoSeen(source.id, listOf(cidr))
        }
    }
}

/**
 * The entry point for adding one rule of any kind to a source.
 */
fun SettingsStore.Settings.withSourceRule(
    source: RuleSource,
    rule: String,
): SettingsStore.Settings {
    // IP-like text is stored in its normalised form and routed to withSourceCidr.
    IpRules.normalise(rule)?.let { return withSourceCidr(source, it) }
    // Domains are stored lowercased, so later case-insensitive checks match them.
    val domain = rule.lowercase()
    return when (source) {
        is RuleSource.App ->
            (if (domainsForApp(source.pkg).containsName(domain)) this
            else withCapturedDomains(source.pkg, listOf(domain)))
                .copy(splitAppRejected = splitAppRejected.minusName(source.pkg, domain))
                .withoutAutoSeen(source.pkg, listOf(domain))
        is RuleSource.Group -> {
            // Adding to a missing group returns the settings unchanged.
            val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
            // An existing spelling is kept, so a repeated add leaves the list as it was.
            val domains =
                if (group.domains.containsName(domain)) group.domains else group.domains + domain
            val groups =
                splitGroups.map {
                    if (it.id == source.id) it.copy(domains = domains) else it
                }
            // Removes the domain from the learned list too, so it sits only in the group's own
            // list.
            copy(
                splitGroups = groups,
                splitGroupDomains = splitGroupDomains.minusName(source.id, domain),
                splitGroupRejected = splitGroupRejected.minusName(source.id, domain),
            ).withoutAutoSeen(source.id, listOf(domain))
        }
        is RuleSource.Service -> {
            // Re-adding a dropped shipped domain can clear the override: with shipped [a.com,
            // b.com] and override [a.com], adding b.com gives [a.com, b.com], which is redundant,
            // so domains becomes null.
            val currentDomains = effectiveServiceDomains(source)
            val withRule =
                if (currentDomains.containsName(domain)) this
                else withServiceDomains(source, currentDomains + domain)
            // Clears the learned entry, rejected mark and timestamp on top of the updated
            // override.
            withRule
                .copy(
                    splitGroupDomains = withRule.splitGroupDomains.minusName(source.id, domain),
                    splitGroupRejected = withRule.splitGroupRejected.minusName(source.id, domain),
                )
                .withoutAutoSeen(source.id, listOf(domain))
        }
    }
}

/** Removes [source]'s rules, recording the removed names as rejected. */
fun SettingsStore.Settings.withoutAllSourceRules(source: RuleSource): SettingsStore.Settings =
    when (source) {
        is RuleSource.App ->
            copy(
                splitAppRejected =
                    splitAppRejected.plusNames(
                        source.pkg,
                        capturedDomainsForApp(source.pkg).map { it.lowercase() } +
                            cidrsFor(source.pkg),
                    ),
                splitAutoSeen = splitAutoSeen - source.pkg,
            ).withAppDomains(source.pkg, emptyList())
                .withSourceCidrs(source.pkg, emptyList())
        is RuleSource.Group -> {
            // A missing group leaves the settings unchanged.
            val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
            // A group without domains keeps its first CIDR as its seed.
            val keptCidrs = if (group.domains.isEmpty()) group.cidrs.take(1) else emptyList()
            val protected =
                group.domains.drop(1) +
                    groupDomains(source.id) +
                    group.cidrs.filterNot { it in keptCidrs }
            copy(
                splitGroups =
                    splitGroups.map {
                        if (it.id == source.id) {
                            // Keeps only the first domain plus the kept seed CIDR.
                            it.copy(domains = group.domains.take(1), cidrs = keptCidrs)
                        } else {
                            it
                        }
                    },
                splitGroupDomains = splitGroupDomains - source.id,
                splitGroupRejected = splitGroupRejected.plusNames(source.id, protected.map { it.lowercase() }),
                splitAutoSeen = splitAutoSeen - source.id,
            )
        }
        is RuleSource.Service -> {
            // Bucketed first, so the shipped bucket can be left out of what gets rejected.
            val set = rulesFor(source)
            // Shipped domains are restored by clearing the override's domains rather than marked
            // rejected.
            val protected = set.user + set.auto.map { it.domain } + set.cidrs
            // Clearing domains falls back to the shipped list. The override is removed when
            // nothing else is left in it.
            copy(
                splitOverrides =
                    splitOverrides[source.id]
                        ?.copy(domains = null)
                        ?.takeUnless { it.isEmpty() }
                        ?.let { splitOverrides + (source.id to it) }
                        ?: splitOverrides - source.id,
                splitGroupDomains = splitGroupDomains - source.id,
                splitGroupRejected = splitGroupRejected.plusNames(source.id, protected.map { it.lowercase() }),
                splitAutoSeen = splitAutoSeen - source.id,
            ).withSourceCidrs(source.id, emptyList())
        }
    }

/** Drops the learned timestamps of [rules] for [id]. */
fun SettingsStore.Settings.withoutAutoSeen(id: String, rules: List<String>): SettingsStore.Settings {
    // An id without timestamps returns unchanged.
    val seen = splitAutoSeen[id] ?: return this
    // Keys are matched against rules without case.
    val kept = seen.filterKeys { key -> rules.none { it.equals(key, ignoreCase = true) } }
    // Returns the same instance when nothing matched, so callers can chain this cheaply.
    if (kept.size == seen.size) return this
    // The id is dropped once its map is empty.
    return copy(
        splitAutoSeen = if (kept.isEmpty()) splitAutoSeen - id else splitAutoSeen + (id to kept),
    )
}

/** Removes every rule of [field] from [source]; a group's seed stays. */
fun SettingsStore.Settings.withoutFieldRules(
    source: RuleSource,
    field: RuleField,
): SettingsStore.Settings {
    // IP and CIDR share one path, and field.holds separates them, so clearing one leaves the other
    // in place.
    return when (field) {
        RuleField.IP, RuleField.CIDR -> when (source) {
            is RuleSource.Group -> {
                // A missing group leaves the settings unchanged.
                val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
                // The first CIDR is protected only when the group has no domains, because only
                // then is it the seed.
                val keep = group.domains.isEmpty().let { seedHeld -> if (seedHeld) group.cidrs.firstOrNull() else null }
                // Keeps the seed and every entry that belongs to the other field.
                val remaining = group.cidrs.filter { it == keep || !field.holds(it) }
                // Everything dropped is marked rejected and loses its timestamp.
                val removed = group.cidrs.filterNot { it in remaining }
                copy(
                    splitGroups =
                        splitGroups.map {
                            if (it.id == source.id) it.copy(cidrs = remaining) else it
                        },
                    splitGroupRejected =
                        splitGroupRejected.plusNames(source.id, removed),
                )
                    .withoutAutoSeen(source.id, removed)
            }
            is RuleSource.App -> {
                // Apps and services have no seed, so every entry of the field is removed.
                val removed = cidrsFor(source.id).filter { field.holds(it) }
                withSourceCidrs(source.id, cidrsFor(source.id) - removed.toSet())
                    .copy(
                        splitAppRejected =
                            splitAppRejected.plusNames(source.id, removed),
                    )
                    .withoutAutoSeen(source.id, removed)
            }
            is RuleSource.Service -> {
                // Same as the app case, but rejections go to splitGroupRejected.
                val removed = cidrsFor(source.id).filter { field.holds(it) }
                withSourceCidrs(source.id, cidrsFor(source.id) - removed.toSet())
                    .copy(
                        splitGroupRejected =
                            splitGroupRejected.plusNames(source.id, removed),
                    )
                    .withoutAutoSeen(source.id, removed)
            }
        }
        // Groups and services keep their first domain.
        RuleField.DOMAINS -> when (source) {
            is RuleSource.App -> {
                // Every captured domain is rejected and the app's timestamps are cleared as a
                // whole.
                val removed = capturedDomainsForApp(source.pkg)
                copy(
                    splitAppRejected =
                        splitAppRejected.plusNames(
                            source.pkg,
                            removed.map { it.lowercase() },
                        ),
                    splitAutoSeen = splitAutoSeen - source.pkg,
                ).withAppDomains(source.pkg, emptyList())
            }
            is RuleSource.Group -> {
                // A missing group leaves the settings unchanged.
                val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
                // The first domain is not included, so it survives and is not marked rejected.
                val removed = group.domains.drop(1) + groupDomains(source.id)
                copy(
                    splitGroups =
                        splitGroups.map {
                            // Only the first domain is left. The group's CIDRs stay.
                            if (it.id == source.id) it.copy(domains = group.domains.take(1)) else it
                        },
                    splitGroupDomains = splitGroupDomains - source.id,
                    splitGroupRejected =
                        splitGroupRejected.plusNames(source.id, removed.map { it.lowercase() }),
                    splitAutoSeen = splitAutoSeen - source.id,
                )
            }
            is RuleSource.Service -> {
                // Learned and user-added domains are marked rejected.
                val learned = groupDomains(source.id)
                // Taken from rulesFor, which reads the override as it is before the change below.
                val user = rulesFor(source).user
                // Shipped domains past the first are not in this list, so they are dropped without
                // being marked rejected.
                val removed = user + learned
                // With shipped [a.com, b.com, c.com] the override becomes [a.com]. A one-item or
                // empty shipped list counts as redundant, so the override domains become null.
                withServiceDomains(source, source.shipped.take(1))
                    .copy(
                        splitGroupDomains = splitGroupDomains - source.id,
                        splitGroupRejected =
                            splitGroupRejected.plusNames(source.id, removed.map { it.lowercase() }),
                        splitAutoSeen = splitAutoSeen - source.id,
                    )
            }
        }
    }
}

/**
 * Drops learned state whose source id is neither in [live], a group, nor a service override.
 * Auto-seen entries keyed by an id containing a dot are kept.
 */
fun SettingsStore.Settings.withoutOrphanLearned(live: Set<String>): SettingsStore.Settings {
    // Ids to keep are the live ones, every group id and every id with an override.
    val keep = HashSet(live).apply {
        splitGroups.forEach { add(it.id) }
        addAll(splitOverrides.keys)
    }
    // Only learned domains, group rejections and timestamps are pruned. App maps are left alone.
    val groupDomains = splitGroupDomains.filterKeys { it in keep }
    val groupRejected = splitGroupRejected.filterKeys { it in keep }
    // Keys that contain a dot survive whatever keep holds.
    val autoSeen = splitAutoSeen.filterKeys { it.contains('.') || it in keep }
    // Returns the same instance when nothing was pruned.
    if (groupDomains.size == splitGroupDomains.size &&
        groupRejected.size == splitGroupRejected.size &&
        autoSeen.size == splitAutoSeen.size
    ) {
        return this
    }
    return copy(
        splitGroupDomains = groupDomains,
        splitGroupRejected = groupRejected,
        splitAutoSeen = autoSeen,
    )
}

/**
 * Removes [rule] from [source]. Unless [allowDraftless] is set, a group's first domain or seed
 * CIDR stays.
 */
fun SettingsStore.Settings.withoutSourceRule(
    source: RuleSource,
    rule: String,
    allowDraftless: Boolean = false,
): SettingsStore.Settings {
    // IP-like text is removed in its normalised form through withoutSourceCidr.
    IpRules.normalise(rule)?.let {
        return withoutSourceCidr(source, it, allowDraftless)
    }
    return when (source) {
        is RuleSource.App -> {
            // A domain the app does not hold returns unchanged, so no rejection is recorded for
            // it.
            val domains = domainsForApp(source.pkg)
            if (!domains.containsName(rule)) return this
            // Marks the rejection and drops the timestamp before writing the shortened domain
            // list.
            copy(splitAppRejected = splitAppRejected.plusNames(source.pkg, listOf(rule.lowercase())))
                .withoutAutoSeen(source.pkg, listOf(rule))
                .withAppDomains(source.pkg, domains.minusName(rule))
        }
        is RuleSource.Group -> {
            // A missing group leaves the settings unchanged.
            val group = splitGroups.firstOrNull { it.id == source.id } ?: return this
            when {
                // Learned domains are removed through withoutGroupDomain before the group's own
                // list is checked.
                groupDomains(source.id).containsName(rule) -> withoutGroupDomain(source.id, rule)
                // The first() call cannot fail, because the short-circuit only reaches it after
                // containsName found the rule, so the list is not empty.
                !group.domains.containsName(rule) ||
                    (!allowDraftless && group.domains.first().equals(rule, ignoreCase = true)) -> this
                else -> {
                    // Removing the group's last rule deletes the whole group instead of leaving it
                    // empty.
                    val remaining = group.domains.minusName(rule)
                    if (remaining.isEmpty() && group.cidrs.isEmpty()) {
                        withoutDomainGroup(source.id)
                    } else {
                        // Otherwise the list shrinks and the lowercased name is recorded as
                        // rejected.
                        copy(
                            splitGroups =
                                splitGroups.map {
                                    if (it.id == source.id) it.copy(domains = remaining) else it
                                },
                            splitGroupRejected =
                                splitGroupRejected.plusNames(source.id, listOf(rule.lowercase())),
                        ).withoutAutoSeen(source.id, listOf(rule))
                    }
                }
            }
        }
        is RuleSource.Service -> {
            // Only learned and added domains can go here. A shipped domain falls to the else
            // branch and is left unchanged.
            val domains = effectiveServiceDomains(source)
            when {
                groupDomains(source.id).containsName(rule) -> withoutGroupDomain(source.id, rule)
                // Shrinking the override marks the added domain rejected.
                domains.containsName(rule) && !source.shipped.containsName(rule) ->
                    withServiceDomains(source, domains.minusName(rule))
                        .copy(
                            splitGroupRejected =
                                splitGroupRejected.plusNames(source.id, listOf(rule.lowercase())),
                        )
                else -> this
            }
        }
    }
}

/**
 * Removes one normalised CIDR. A CIDR that is not stored for the source leaves the settings
 * unchanged.
 */
private fun SettingsStore.Settings.withoutSourceCidr(
    source: RuleSource,
    rule: String,
    allowDraftless: Boolean,
): SettingsStore.Settings =
    when (source) {
        is RuleSource.Group -> {
            // Group CIDRs live on the group itself, not in the per-source CIDR map.
            val group = splitGroups.firstOrNull { it.id == source.id }
            when {
                group == null || rule !in group.cidrs -> this
                // seed() is a CIDR only when the group has no domains, so this guards the first
                // CIDR of a domainless group.
                !allowDraftless && group.seed() == rule -> this
                // Reached only with allowDraftless, because the sole CIDR of a domainless group is
                // its seed. Removing it deletes the group.
                group.domains.isEmpty() && group.cidrs.size == 1 -> withoutDomainGroup(source.id)
                else -> {
                    // Any other CIDR is removed, marked rejected and loses its timestamp.
                    copy(
                        splitGroups =
                            splitGroups.map {
                                if (it.id == source.id) it.copy(cidrs = it.cidrs - rule) else it
                            },
                        splitGroupRejected =
                            splitGroupRejected.plusNames(source.id, listOf(rule)),
                    ).withoutAutoSeen(source.id, listOf(rule))
                }
            }
        }
        is RuleSource.App ->
            if (rule !in cidrsFor(source.id)) this
            else withSourceCidrs(source.id, cidrsFor(source.id) - rule)
                .copy(splitAppRejected = splitAppRejected.plusNames(source.id, listOf(rule)))
                .withoutAutoSeen(source.id, listOf(rule))
        is RuleSource.Service ->
            if (rule !in cidrsFor(source.id)) this
            else withSourceCidrs(source.id, cidrsFor(source.id) - rule)
                .copy(splitGroupRejected = splitGroupRejected.plusNames(source.id, listOf(rule)))
                .withoutAutoSeen(source.id, listOf(rule))
    }
