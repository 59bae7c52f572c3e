/*
 * Persists the app's connection, DNS, ad-block and split-tunnel settings in one private
 * SharedPreferences file and publishes them as an immutable Settings value through a StateFlow. On
 * construction the store loads every key, runs a schema migration and seeds the flow. After that,
 * each change goes through update, which applies a Settings transform, writes all fields and then
 * publishes the result. Settings carries helpers that return edited copies and derive the active
 * bypass domains and CIDRs. Nested types turn list and map fields to and from JSON strings,
 * dropping blank, invalid or empty entries on decode, and APPLY_CLASS maps each stored key to an
 * ApplyClass value.
 */
package app.evbelia.data

import android.content.Context
import androidx.core.content.edit
import app.evbelia.domain.ConnectPolicy
import app.evbelia.domain.MediaExits
import java.util.TreeMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SettingsStore(context: Context) {

    /**
     * The application context is kept rather than the one passed in, so a long-lived store does
     * not keep the caller's Context alive.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Immutable snapshot of every stored setting; each with-style method returns a new copy, and
     * update is the public path that persists one. For the scalar fields, the defaults here equal
     * the fallbacks load passes for missing keys, so an empty preferences file and Settings()
     * agree on them.
     */
    data class Settings(
        val protocol: ConnectPolicy.Preference = ConnectPolicy.Preference.XRX,
        val autoServer: Boolean = true,
        val pinnedRemark: List<String> = emptyList(),
        val secureDns: Boolean = false,
        val splitTunneling: Boolean = true,
        val splitCategories: Set<String> = emptySet(),
        val splitApps: Set<String> = emptySet(),
        val splitAppDomains: Map<String, List<String>> = emptyMap(),
        val splitAppRejected: Map<String, List<String>> = emptyMap(),
        val splitGroupDomains: Map<String, List<String>> = emptyMap(),
        val splitGroupRejected: Map<String, List<String>> = emptyMap(),
        val splitSourceCidrs: Map<String, List<String>> = emptyMap(),
        val splitAutoSeen: Map<String, Map<String, Long>> = emptyMap(),
        val splitOverrides: Map<String, CuratedOverride> = emptyMap(),
        val splitDomains: Set<String> = emptySet(),
        val splitDomainsOff: Set<String> = emptySet(),
        val splitGroups: List<DomainGroup> = emptyList(),
        val splitServices: Set<String> = emptySet(),
        val routing: Boolean = true,
        val killSwitch: Boolean = true,
        val multiHop: Boolean = false,
        val torOverVpn: Boolean = false,
        val dnsSelection: String = DEFAULT_DNS_SELECTION,
        val customDnsIp: String = "",
        val dnsCustomServers: List<DnsServer> = emptyList(),
        val adblock: Adblock = Adblock.OFF,
        val autoConnect: Boolean = false,
        val autoUpdate: Boolean = true,
        val language: String = "",
    ) {
        // Whole-app bypass is the splitApps package set itself, returned with no filtering.
        fun wholeAppBypassPackages(): Set<String> = splitApps

        fun domainsForApp(pkg: String): List<String> = splitAppDomains[pkg].orEmpty()

        // Same list as domainsForApp; withCapturedDomains merges captured domains into that one
        // per-package list.
        fun capturedDomainsForApp(pkg: String): List<String> = domainsForApp(pkg)

        // An empty list removes the package key instead of storing an empty entry, which
        // AppRules.encode would drop anyway. Non-empty lists are de-duplicated in order, so
        // [a.com, a.com, b.com] is stored as [a.com, b.com]. The isEmpty branch yields the same
        // map as the plus branch.
        fun withAppDomains(pkg: String, domains: List<String>): Settings {
            val map = if (domains.isEmpty()) splitAppDomains - pkg
                      else if (splitAppDomains.isEmpty()) mapOf(pkg to domains.distinct())
                      else splitAppDomains + (pkg to domains.distinct())
            return copy(splitAppDomains = map)
        }

        // Appends to the package's current list and relies on withAppDomains to de-duplicate:
        // existing [x.com] plus captured [y.com, x.com] gives [x.com, y.com]. An empty capture
        // returns the same instance, so no copy is made.
        fun withCapturedDomains(pkg: String, domains: List<String>): Settings {
            if (domains.isEmpty()) return this
            return withAppDomains(pkg, domainsForApp(pkg) + domains)
        }

        fun groupDomains(id: String): List<String> = splitGroupDomains[id].orEmpty()

        // Same rule as withAppDomains, keyed by group id: these are domains added to a group on
        // top of its built-in DomainGroup.domains, and an empty list drops the id.
        fun withGroupDomains(id: String, domains: List<String>): Settings {
            val map = if (domains.isEmpty()) splitGroupDomains - id
                      else if (splitGroupDomains.isEmpty()) mapOf(id to domains.distinct())
                      else splitGroupDomains + (id to domains.distinct())
            return copy(splitGroupDomains = map)
        }

        fun cidrsFor(pkg: String): List<String> = splitSourceCidrs[pkg].orEmpty()

        // Values are de-duplicated but not normalised here; AppRules.decodeCidrs normalises them
        // when they are read back and drops any that IpRules.normalise rejects.
        fun withSourceCidrs(pkg: String, ips: List<String>): Settings {
            val map = if (ips.isEmpty()) splitSourceCidrs - pkg
                      else if (splitSourceCidrs.isEmpty()) mapOf(pkg to ips.distinct())
                      else splitSourceCidrs + (pkg to ips.distinct())
            return copy(splitSourceCidrs = map)
        }

        // Manual tokens count unless listed in splitDomainsOff, and splitDomainsOff does not
        // filter group domains. Enabled groups add both their built-in and added domains, while
        // disabled groups add nothing. Example: splitDomains {a, b}, off {b}, one enabled group
        // with domains [c] and added [d] gives {a, c, d}.
        fun activeBypassDomains(): Set<String> {
            val disabled = splitDomainsOff
            return (splitDomains - disabled) + splitGroups
                .filter { it.enabled }.flatMap { it.domains + groupDomains(it.id) }
        }

        fun globalCidrs(packages: Collection<String>): List<String> {
            val fromGroups = splitGroups.filter { it.enabled }.flatMap { it.cidrs }
            val fromApps = packages.flatMap { pkg -> cidrsFor(pkg) }
            return (fromGroups + fromApps).distinct().sorted()
        }

        // Source CIDRs per whole-app bypass package, minus the ones that were only auto-seen.
        fun appCidrs(): Map<String, List<String>> = TreeMap(splitApps.mapNotNull { pkg ->
            val seen = splitAutoSeen[pkg].orEmpty().keys
            // Only the CIDR is lowercased, so an auto-seen key matches only if it was stored in
            // lowercase form.
            val kept = cidrsFor(pkg).filter { it.lowercase() !in seen }
            // Packages left with no CIDRs are omitted rather than mapped to an empty list; the
            // TreeMap keeps the result ordered by package name.
            if (kept.isEmpty()) null else pkg to kept
        }.toMap())

        // Adding a token also clears its off flag, so re-adding a switched-off token turns it back
        // on.
        fun withSplitDomain(token: String): Settings = copy(
            splitDomains = splitDomains + token,
            splitDomainsOff = splitDomainsOff - token,
        )

        // Removing from both sets keeps splitDomainsOff a subset of splitDomains, which load also
        // enforces by intersecting the two stored sets.
        fun withoutSplitDomain(token: String): Settings = copy(
            splitDomains = splitDomains - token,
            splitDomainsOff = splitDomainsOff - token,
        )

        // The token is not checked against splitDomains; an off flag for a token not in
        // splitDomains is saved, but that intersection in load drops it on the next load.
        fun withSplitDomainEnabled(token: String, enabled: Boolean): Settings = copy(
            splitDomainsOff = if (enabled) splitDomainsOff - token else splitDomainsOff + token,
        )

        // Removes one bypass entry according to the source kind. A Group source returns this
        // unchanged when its id matches no group, or when its value matches neither a CIDR rule
        // nor any of the group's domains.
        fun withoutBypass(source: BypassSource): Settings = when (source) {
            is BypassSource.WholeApp -> withAppSwitchedOff(source.pkg)
            is BypassSource.Token -> withoutSplitDomain(source.domain)
            is BypassSource.Group -> {
                val grp = splitGroups.firstOrNull { it.id == source.id }
                // A value that IpRules.normalise accepts is handled as a CIDR rule and never
                // reaches the domain checks below.
                val ip = IpRules.normalise(source.domain)
                if (grp == null) this
                else if (ip != null) withoutSourceRule(
                    RuleSource.Group(source.id), ip, true)
                else if (groupDomains(source.id).any { it.equals(source.domain, ignoreCase = true) })
                    // Added domains are checked before built-in ones, both ignoring case, so a
                    // domain present in both lists is taken from the added list first.
                    withoutGroupDomain(source.id, source.domain)
                else if (grp.domains.any { it.equals(source.domain, ignoreCase = true) })
                    // A group with one domain, no CIDRs and no added domains would be left empty,
                    // so the group itself is dropped instead.
                    if (grp.domains.size == 1 && grp.cidrs.isEmpty() && groupDomains(source.id).isEmpty())
                        // Example: a group whose domains are [x.com], with no CIDRs and no added
                        // domains, is removed together with its per-id entries when x.com is
                        // removed.
                        withoutDomainGroup(source.id)
                    else withoutSourceRule(RuleSource.Group(source.id), source.domain, true)
                else this
            }
            is BypassSource.Service -> copy(splitServices = splitServices - source.id)
        }

        // Drops every case-insensitive match from the group's added domains and records the
        // domain, as passed, in splitGroupRejected without duplicates. If nothing is left,
        // withGroupDomains removes the id's entry. The result is then passed to withoutAutoSeen
        // for the same id and domain.
        fun withoutGroupDomain(id: String, domain: String): Settings {
            val kept = groupDomains(id).filter { !it.equals(domain, ignoreCase = true) }
            val rejected = splitGroupRejected[id].orEmpty()
            val next = withGroupDomains(id, kept)
            return next.copy(
                splitGroupRejected = splitGroupRejected + (id to (rejected + domain).distinct()),
            ).withoutAutoSeen(id, listOf(domain))
        }

        // Removes the group and every map entry keyed by its id, so a new group with the same id
        // starts with no added, rejected or auto-seen entries. splitAutoSeen is keyed by group ids
        // here and by package names in appCidrs.
        fun withoutDomainGroup(id: String): Settings = copy(
            splitGroups = splitGroups.filterNot { it.id == id },
            splitGroupDomains = splitGroupDomains - id,
            splitGroupRejected = splitGroupRejected - id,
            splitAutoSeen = splitAutoSeen - id,
        )

        // Empty when ad-block is off or Tor-over-VPN is on; otherwise every service in
        // MediaExits.SERVICES, whatever the other settings are.
        fun mediaServicesWanted(): Set<String> =
            if (adblock == Adblock.OFF || torOverVpn) emptySet()
            else MediaExits.SERVICES.toSet()
    }

    /**
     * wire is the string persisted under the adblock key; changing an entry's wire value makes
     * already-saved values load as OFF.
     */
    enum class Adblock(val wire: String) {
        OFF("off"),
        STANDARD("standard"),
        STRICT("strict");

        companion object {
            /**
             * Null or unrecognised strings map to OFF.
             */
            fun fromWire(v: String?) = entries.firstOrNull { it.wire == v } ?: OFF
        }
    }

    /**
     * Custom DNS server, stored as an object with id, name and ip keys inside one JSON array
     * string.
     */
    data class DnsServer(val id: String, val name: String, val ip: String) {
        fun toJson(): JSONObject = JSONObject().put("id", id).put("name", name).put("ip", ip)

        companion object {
            // Returns null for a blank id, a blank ip, or an ip that DnsPresets.isIpv4Literal
            // rejects once trimmed. A missing name becomes an empty string through optString.
            fun fromJson(o: JSONObject): DnsServer? {
                val id = o.optString("id")
                val ip = o.optString("ip")
                if (id.isBlank() || ip.isBlank()) return null
                if (!DnsPresets.isIpv4Literal(ip.trim())) return null
                return DnsServer(id, o.optString("name"), ip)
            }

            // A null, blank or unparsable string gives an empty list. Inside a valid array,
            // non-object items and servers that fromJson rejects are skipped one by one, so one
            // bad entry does not lose the rest.
            fun decode(wire: String?): List<DnsServer> {
                if (wire.isNullOrBlank()) return emptyList()
                val arr = try {
                    JSONArray(wire)
                } catch (_: Exception) {
                    return emptyList()
                }
                return (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let(::fromJson) }
            }

            // Writes the servers in list order, and decode reads them back in the same order.
            fun encode(list: List<DnsServer>): String =
                JSONArray().also { a -> list.forEach { a.put(it.toJson()) } }.toString()
        }
    }

    /**
     * Null fields and hidden=false count as unset; isEmpty, decode and encode all treat an
     * override with all three unset as absent.
     */
    data class CuratedOverride(
        val name: String? = null,
        val domains: List<String>? = null,
        val hidden: Boolean = false,
    ) {
        /**
         * Only the set parts are written, so an override with nothing set becomes an empty object.
         */
        @Throws(JSONException::class)
        fun toJson(): JSONObject = JSONObject().also { o ->
            name?.let { o.put("name", it) }
            domains?.let { list -> o.put("domains", JSONArray().also { a -> list.forEach { a.put(it) } }) }
            if (hidden) o.put("hidden", true)
        }

        fun isEmpty(): Boolean = name == null && domains == null && !hidden

        companion object {
            /**
             * A null, blank or unparsable string gives an empty map, and values that are not
             * objects are skipped. Blank names become null, blank domains are dropped and
             * duplicates removed, and overrides with nothing set are left out.
             */
            fun decode(wire: String?): Map<String, CuratedOverride> {
                if (wire.isNullOrBlank()) return emptyMap()
                val obj = try { JSONObject(wire) } catch (_: Exception) { return emptyMap() }
                return obj.keys().asSequence().mapNotNull { key ->
                    val o = obj.optJSONObject(key) ?: return@mapNotNull null
                    // An empty domains array decodes to an empty list rather than null, so such an
                    // override still counts as set.
                    val doms = o.optJSONArray("domains")?.let { a ->
                        (0 until a.length()).map { a.optString(it) }.filter { it.isNotBlank() }.distinct()
                    }
                    val ov = CuratedOverride(
                        name = o.optString("name").ifBlank { null },
                        domains = doms,
                        hidden = o.optBoolean("hidden", false),
                    )
                    if (ov.isEmpty()) null else key to ov
                }.toMap()
            }

            /**
             * Keys are written in sorted order and empty overrides are skipped, so equal maps
             * always encode to the same string.
             */
            fun encode(map: Map<String, CuratedOverride>): String = JSONObject().also { root ->
                map.toSortedMap().forEach { (k, v) -> if (!v.isEmpty()) root.put(k, v.toJson()) }
            }.toString()
        }
    }

    /**
     * Named bypass group whose domains are its built-in domains; domains added later live in
     * Settings.splitGroupDomains under the same id.
     */
    data class DomainGroup(
        val id: String,
        val name: String,
        val domains: List<String>,
        val enabled: Boolean = true,
        val cidrs: List<String> = emptyList(),
    ) {
        /**
         * The cidrs key is written only when the list is non-empty; fromJson reads a missing cidrs
         * key as an empty list, so both forms load alike.
         */
        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("name", name)
            .put("domains", JSONArray().also { arr -> domains.forEach { arr.put(it) } })
            .put("enabled", enabled)
            .also { o ->
                if (cidrs.isNotEmpty())
                    o.put("cidrs", JSONArray().also { arr -> cidrs.forEach { arr.put(it) } })
            }

        companion object {
            /**
             * Returns null for a blank id, or when neither a non-blank domain nor a CIDR accepted
             * by IpRules.normalise remains. A missing name reads as an empty string and a missing
             * enabled flag as true.
             */
            fun fromJson(o: JSONObject): DomainGroup? {
                val id = o.optString("id")
                if (id.isBlank()) return null
                val arr = o.optJSONArray("domains") ?: JSONArray()
                val domains = (0 until arr.length())
                    .mapNotNull { arr.optString(it).takeIf { s -> s.isNotBlank() } }
                    .distinct()
                val cidrArr = o.optJSONArray("cidrs")
                val cidrs = if (cidrArr == null) emptyList() else
                    (0 until cidrArr.length()).mapNotNull { IpRules.normalise(cidrArr.optString(it)) }.distinct()
                if (domains.isEmpty() && cidrs.isEmpty()) return null
                return DomainGroup(id, o.optString("name"), domains, o.optBoolean("enabled", true), cidrs)
            }

            /**
             * Same failure handling as DnsServer.decode: a bad string gives an empty list, and bad
             * items are skipped singly.
             */
            fun decode(wire: String?): List<DomainGroup> {
                if (wire.isNullOrBlank()) return emptyList()
                val arr = try { JSONArray(wire) } catch (_: Exception) { return emptyList() }
                return (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let(::fromJson) }
            }

            fun encode(list: List<DomainGroup>): String =
                JSONArray().also { a -> list.forEach { a.put(it.toJson()) } }.toString()
        }
    }

    /**
     * Its companion holds the JSON codec shared by the string-list maps in Settings: app and group
     * domains, their rejected lists and source CIDRs.
     */
    data class AppRules(val domains: List<String>) {

        companion object {
            /**
             * Keys are sorted and empty lists omitted, so a missing key and an empty list save the
             * same string.
             */
            fun encode(map: Map<String, List<String>>): String = JSONObject().also { root ->
                map.toSortedMap().forEach { (key, list) ->
                    if (list.isNotEmpty()) root.put(key, JSONArray().also { a -> list.forEach { a.put(it) } })
                }
            }.toString()

            // Blank keys, blank entries and the all-traffic marker are dropped.
            fun decode(wire: String?): Map<String, List<String>> {
                // Null, blank and unparsable input all give an empty map.
                if (wire.isNullOrBlank()) return emptyMap()
                val obj = try { JSONObject(wire) } catch (_: Exception) { return emptyMap() }
                val out = LinkedHashMap<String, List<String>>()
                for (k in obj.keys()) {
                    if (k.isBlank()) continue
                    // Keys whose value is not an array are skipped.
                    val arr = obj.optJSONArray(k) ?: continue
                    val rules = (0 until arr.length())
                        .mapNotNull { arr.optString(it).takeUnless { s -> s.isBlank() || s == ALL_TRAFFIC } }
                        .distinct()
                    // Keys with no rules left are dropped, and the LinkedHashMap keeps keys in the
                    // order obj.keys() yields them.
                    if (rules.isNotEmpty()) out[k] = rules
                }
                return out
            }

            /**
             * Runs decode first, then replaces each entry with its IpRules.normalise form. Entries
             * it rejects are dropped, and duplicates are removed after normalising, so two
             * spellings that normalise alike count once; packages left empty are removed.
             */
            fun decodeCidrs(wire: String?): Map<String, List<String>> = decode(wire)
                .mapValues { (_, rules) -> rules.mapNotNull { s -> IpRules.normalise(s) }.distinct() }
                .filterValues { it.isNotEmpty() }

            /**
             * Marker for all traffic; decode drops it from every list, so a saved marker never
             * loads back into Settings.
             */
            const val ALL_TRAFFIC = "*"
        }
    }

    /**
     * Labels for how a change to a stored key takes effect; APPLY_CLASS assigns one to the keys
     * that save writes.
     */
    enum class ApplyClass { SELECTOR, RULESET, RESTART, REESTABLISH, NONE }

    /**
     * The transform receives the current value and returns the whole new Settings. The result is
     * saved before it is published, so collectors of settings only see values already in the
     * preferences. edit uses apply here, so the disk write finishes in the background.
     */
    fun update(transform: (Settings) -> Settings) {
        val next = transform(_settings.value)
        save(next)
        _settings.value = next
    }

    /**
     * Reads every setting back as save writes it; a protocol never saved starts at XRX.
     */
    private fun load(): Settings = Settings(
        protocol = ConnectPolicy.Preference.fromWire(prefs.getString(K_PROTOCOL, ConnectPolicy.Preference.XRX.wire)),
        autoServer = prefs.getBoolean(K_AUTO_SERVER, true),
        pinnedRemark = prefs.getStringSet(K_PINNED, emptySet())?.toList().orEmpty(),
        secureDns = prefs.getBoolean(K_SECURE_DNS, false),
        splitTunneling = prefs.getBoolean(K_SPLIT, true),
        splitCategories = prefs.getStringSet(K_SPLIT_CATS, emptySet())
            .orEmpty().filterTo(mutableSetOf()) { SplitCategories.byId(it) != null },
        splitApps = prefs.getStringSet(K_SPLIT_APPS, emptySet()).orEmpty().toSet(),
        splitAppDomains = AppRules.decode(prefs.getString(K_SPLIT_APP_DOMAINS, null)),
        splitAppRejected = AppRules.decode(prefs.getString(K_SPLIT_APP_REJECTED, null)),
        splitGroupDomains = AppRules.decode(prefs.getString(K_SPLIT_GROUP_DOMAINS, null)),
        splitGroupRejected = AppRules.decode(prefs.getString(K_SPLIT_GROUP_REJECTED, null)),
        splitSourceCidrs = AppRules.decodeCidrs(prefs.getString(K_SPLIT_SOURCE_CIDRS, null)),
        splitAutoSeen = AutoSeen.decode(prefs.getString(K_SPLIT_AUTO_SEEN, null)),
        splitOverrides = CuratedOverride.decode(prefs.getString(K_SPLIT_OVERRIDES, null)),
        splitDomains = prefs.getStringSet(K_SPLIT_DOMAINS, emptySet()).orEmpty().toSet(),
        splitDomainsOff = prefs.getStringSet(K_SPLIT_DOMAINS_OFF, emptySet())
            .orEmpty() intersect prefs.getStringSet(K_SPLIT_DOMAINS, emptySet()).orEmpty(),
        splitGroups = DomainGroup.decode(prefs.getString(K_SPLIT_GROUPS, null)),
        splitServices = prefs.getStringSet(K_SPLIT_SERVICES, emptySet()).orEmpty().toSet(),
        routing = prefs.getBoolean(K_ROUTING, true),
        killSwitch = prefs.getBoolean(K_KILLSWITCH, true),
        multiHop = prefs.getBoolean(K_MULTIHOP, false),
        torOverVpn = prefs.getBoolean(K_TOR, false),
        adblock = Adblock.fromWire(prefs.getString(K_ADBLOCK, Adblock.OFF.wire)),
        autoConnect = prefs.getBoolean(K_AUTOCONNECT, false),
        autoUpdate = prefs.getBoolean(K_AUTO_UPDATE, true),
        language = prefs.getString(K_LANGUAGE, "") ?: "",
        dnsSelection = reconcileDnsSelection(
            DnsPresets.migrate(prefs.getString(K_DNS_SEL, DEFAULT_DNS_SELECTION) ?: DEFAULT_DNS_SELECTION),
            DnsServer.decode(prefs.getString(K_DNS_SERVERS, null)),
        ),
        customDnsIp = prefs.getString(K_DNS_CUSTOM, "") ?: "",
        dnsCustomServers = DnsServer.decode(prefs.getString(K_DNS_SERVERS, null)),
    )

    /**
     * Upgrades stored data step by step; from is 0 when no schema was ever written. Example: a
     * fresh install reads 0, forces routing on, removes the retired keys and stamps 3, while a
     * store already at 3 returns s untouched and writes nothing.
     */
    private fun migrate(s: Settings): Settings {
        val from = prefs.getInt(K_SCHEMA, 0)
        if (from >= SCHEMA) return s
        var next = s
        // Stores below schema 1 get routing switched on whatever value was saved.
        if (from < 1) next = next.copy(routing = true)
        // Saving writes every current key, so a store that lacks a key gets it filled with the
        // value load produced.
        save(next)
        prefs.edit {
            // The schema number is written in this edit, after the save, so raising SCHEMA makes
            // every store below it run these steps on its next load.
            if (from < 3) RETIRED_KEYS.forEach { remove(it) }
            putInt(K_SCHEMA, SCHEMA)
        }
        return next
    }

    /**
     * Writes every field in a single edit, so one update is one apply. Maps and lists are stored
     * as JSON strings, and sets as string sets.
     */
    private fun save(s: Settings) = prefs.edit {
        putString(K_PROTOCOL, s.protocol.wire)
        putBoolean(K_AUTO_SERVER, s.autoServer)
        // Stored as a string set, so the order of pinnedRemark and any duplicates are lost across
        // a save and load.
        putStringSet(K_PINNED, s.pinnedRemark.toSet())
        putBoolean(K_SECURE_DNS, s.secureDns)
        putBoolean(K_SPLIT, s.splitTunneling)
        putStringSet(K_SPLIT_APPS, s.splitApps)
        putString(K_SPLIT_APP_DOMAINS, AppRules.encode(s.splitAppDomains))
        putString(K_SPLIT_APP_REJECTED, AppRules.encode(s.splitAppRejected))
        putString(K_SPLIT_GROUP_DOMAINS, AppRules.encode(s.splitGroupDomains))
        putString(K_SPLIT_GROUP_REJECTED, AppRules.encode(s.splitGroupRejected))
        putString(K_SPLIT_SOURCE_CIDRS, AppRules.encode(s.splitSourceCidrs))
        putString(K_SPLIT_AUTO_SEEN, AutoSeen.encode(s.splitAutoSeen))
        putString(K_SPLIT_OVERRIDES, CuratedOverride.encode(s.splitOverrides))
        putStringSet(K_SPLIT_DOMAINS, s.splitDomains)
        putStringSet(K_SPLIT_DOMAINS_OFF, s.splitDomainsOff)
        putString(K_SPLIT_GROUPS, DomainGroup.encode(s.splitGroups))
        putStringSet(K_SPLIT_SERVICES, s.splitServices)
        putStringSet(K_SPLIT_CATS, s.splitCategories)
        putBoolean(K_ROUTING, s.routing)
        putBoolean(K_KILLSWITCH, s.killSwitch)
        putBoolean(K_MULTIHOP, s.multiHop)
        putBoolean(K_TOR, s.torOverVpn)
        putString(K_ADBLOCK, s.adblock.wire)
        putBoolean(K_AUTOCONNECT, s.autoConnect)
        putBoolean(K_AUTO_UPDATE, s.autoUpdate)
        putString(K_LANGUAGE, s.language)
        putString(K_DNS_SEL, s.dnsSelection)
        putString(K_DNS_CUSTOM, s.customDnsIp)
        putString(K_DNS_SERVERS, DnsServer.encode(s.dnsCustomServers))
    }

    companion object {
        private const val PREFS = "unify_settings"
        /**
         * Raise this together with a new step in migrate; stores already at this value skip
         * migration entirely.
         */
        private const val SCHEMA = 3

        /**
         * Keys that load no longer reads; migrate removes them from stores below schema 3.
         */
        internal val RETIRED_KEYS = listOf(
            "adblock_allow", "adblock_deny", "adblock_exempt_apps", "twitch_direct",
            "media_youtube", "media_twitch"
        )

        // Keeps a preset, "custom" or a saved server id; anything else falls back to the default.
        internal fun reconcileDnsSelection(id: String, custom: List<DnsServer>): String =
            when {
                // load passes the decoded saved servers here, so once a saved server is deleted, a
                // selection of its id falls back to the default on the next load.
                DnsPresets.byId(id) != null -> id
                id == "custom" -> id
                custom.any { it.id == id } -> id
                else -> DEFAULT_DNS_SELECTION
            }

        private const val K_PROTOCOL = "protocol"
        private const val K_AUTO_SERVER = "auto_server"
        private const val K_PINNED = "pinned_remark"
        private const val K_SECURE_DNS = "secure_dns"
        private const val K_SPLIT = "split_tunneling"
        private const val K_SPLIT_CATS = "split_categories"
        private const val K_SPLIT_APPS = "split_apps"
        private const val K_SPLIT_APP_DOMAINS = "split_app_domains"
        private const val K_SPLIT_APP_REJECTED = "split_app_rejected"
        private const val K_SPLIT_GROUP_DOMAINS = "split_group_domains"
        private const val K_SPLIT_GROUP_REJECTED = "split_group_rejected"
        private const val K_SPLIT_SOURCE_CIDRS = "split_source_cidrs"
        private const val K_SPLIT_AUTO_SEEN = "split_auto_seen"
        private const val K_SPLIT_OVERRIDES = "split_overrides"
        private const val K_SPLIT_DOMAINS = "split_domains"
        private const val K_SPLIT_DOMAINS_OFF = "split_domains_off"
        private const val K_SPLIT_GROUPS = "split_groups"
        private const val K_SPLIT_SERVICES = "split_services"
        private const val K_ROUTING = "routing"
        private const val K_KILLSWITCH = "kill_switch"
        private const val K_MULTIHOP = "multi_hop"
        private const val K_TOR = "tor_over_vpn"
        private const val K_DNS_SEL = "dns_selection"
        /**
         * Also the fallback when the stored selection is missing or no longer resolves.
         */
        const val DEFAULT_DNS_SELECTION = "cloudflare"
        private const val K_DNS_CUSTOM = "dns_custom_ip"
        private const val K_DNS_SERVERS = "dns_custom_servers"
        private const val K_ADBLOCK = "adblock"
        private const val K_AUTOCONNECT = "auto_connect"
        private const val K_AUTO_UPDATE = "auto_update"
        private const val K_LANGUAGE = "language"
        private const val K_SCHEMA = "settings_schema"

        /**
         * Every key that save writes has an entry here and the schema key has none; a key added to
         * save should get an entry as well.
         */
        val APPLY_CLASS: Map<String, ApplyClass> = mapOf(
            K_PROTOCOL to ApplyClass.SELECTOR,
            K_AUTO_SERVER to ApplyClass.SELECTOR,
            K_PINNED to ApplyClass.SELECTOR,
            K_MULTIHOP to ApplyClass.RESTART,
            K_TOR to ApplyClass.RESTART,
            K_ADBLOCK to ApplyClass.RULESET,
            K_SECURE_DNS to ApplyClass.RESTART,
            K_DNS_SEL to ApplyClass.RESTART,
            K_DNS_CUSTOM to ApplyClass.RESTART,
            K_DNS_SERVERS to ApplyClass.RESTART,
            K_ROUTING to ApplyClass.RESTART,
            K_SPLIT_CATS to ApplyClass.RESTART,
            K_SPLIT_DOMAINS to ApplyClass.RESTART,
            K_SPLIT_DOMAINS_OFF to ApplyClass.RESTART,
            K_SPLIT_GROUPS to ApplyClass.RESTART,
            K_SPLIT_SERVICES to ApplyClass.RESTART,
            K_SPLIT_APPS to ApplyClass.RESTART,
            K_SPLIT to ApplyClass.RESTART,
            K_SPLIT_APP_DOMAINS to ApplyClass.NONE,
            K_SPLIT_APP_REJECTED to ApplyClass.NONE,
            K_SPLIT_GROUP_DOMAINS to ApplyClass.RESTART,
            K_SPLIT_GROUP_REJECTED to ApplyClass.NONE,
            K_SPLIT_SOURCE_CIDRS to ApplyClass.RESTART,
            K_SPLIT_AUTO_SEEN to ApplyClass.NONE,
            K_SPLIT_OVERRIDES to ApplyClass.RESTART,
            K_KILLSWITCH to ApplyClass.NONE,
            K_AUTOCONNECT to ApplyClass.NONE,
            K_AUTO_UPDATE to ApplyClass.NONE,
            K_LANGUAGE to ApplyClass.NONE,
        )
    }

    /**
     * Declared after prefs, because properties initialise in textual order and load and migrate
     * need prefs set. Construction therefore reads, migrates and may write preferences on the
     * calling thread.
     */
    private val _settings = MutableStateFlow(migrate(load()))
    /**
     * Read-only view; changes go through update.
     */
    val settings: StateFlow<Settings> = _settings.asStateFlow()
    /**
     * Latest published value, read without collecting the flow.
     */
    val current: Settings
        get() = _settings.value
}
