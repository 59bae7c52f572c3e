package app.evbelia.data

import app.evbelia.engine.SingboxConfig
import app.evbelia.util.Log
import java.util.regex.Pattern
import org.json.JSONArray

// The rule-set tags, as the core names a match against them.
internal val ADBLOCK_TAG = "unify-adblock"
internal val GEOIP_TAG = "geoip-ru"

/** The domestic domain suffixes, as [SingboxConfig] lists them. */
internal val DOMESTIC_SUFFIXES: List<String> = SingboxConfig.DOMESTIC_SUFFIXES

/** The core's connections payload: a JSON array with one object per flow. */
object LiveConnections {
    private const val TAG = "UnifyConns"

    /** An empty list for a blank or unparseable payload. */
    fun parse(payload: String): List<LiveConnection> {
        if (payload.isBlank()) {
            return emptyList()
        }
        try {
            val array = JSONArray(payload)
            val connections = ArrayList<LiveConnection>(array.length())
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                connections.add(LiveConnection(item.optLong(""), item.optString("network"), item.optString("host"),
                    item.optInt("port"), item.optString("package"), item.optString("source"), item.optString("outbound"),
                    item.optString(""), item.optLong("upload"), item.optLong("download"),
                    startMs = item.optLong("start"), rule = item.optString("rule")))
            }
            return connections
        } catch (e: Exception) {
            Log.w(TAG, "connections payload unparseable: ${e.message}")
            return emptyList()
        }
    }
}

/**
 * Whether a connection is background noise: it moved nothing and is either
 * our own app, or has no app and goes to a private address or a named service.
 * [activityGate] turns the check off.
 */
fun isHousekeeping(connection: LiveConnection, ownPackage: String, activityGate: Boolean): Boolean {
    // With the gate on, nothing is housekeeping, even a connection that moved no bytes.
    if (activityGate) return false
    // Only a connection that moved nothing is housekeeping.
    if (connection.upload > 0 || connection.download > 0) return false
    val pkg = connection.packageName
    // With a package, only our own app is housekeeping; any other idle app is not.
    if (pkg.isNotEmpty()) return pkg == ownPackage
    // Without a package, an idle connection to a private address or to ports that name a service
    // is housekeeping.
    return isPrivateAddress(connection.host) || connection.serviceName != null
}

fun isPrivateAddress(address: String): Boolean {
    val a = address.trim()
    if (a.isEmpty()) return false
    // A name is never an address; IPv6 literals carry hex letters, so they go on.
    if (!a.contains(':') && a.any { it.isLetter() }) return false
    return a.startsWith("10.") || a.startsWith("192.168.") || a.startsWith("169.254.") ||
        Pattern.compile("^100\\.(6[4-9]|[7-9]\\d|1[01]\\d|12[0-7])\\.").matcher(a).find() ||
        Pattern.compile("^172\\.(1[6-9]|2\\d|3[01])\\.").matcher(a).find() ||
        a.startsWith("fc") || a.startsWith("fd") || a.startsWith("fe80:")
}

/**
 * Turn a row into a rule, or say there is nothing to do with it.
 *
 * [domainLabel] normalises the host to the domain a rule is written for;
 * null means the host offers nothing to split.
 */
fun planForFlow(
    connection: LiveConnection,
    ownPackage: String,
    wholeAppPackages: Set<String>,
    domainRules: Set<String>,
    /** The domains held by routing groups. */
    groupDomains: Set<String>,
    appLabel: (String) -> String,
    domainLabel: (String) -> String?,
    /**
     * Which domain group already claims a domain — that group's key and
     * its display name, or null.
     */
    domainGroupOf: (String) -> Pair<String, String>? = { null },
    /** Which curated service covers a domain, as its id and display name. */
    serviceOf: (String) -> Pair<String, String>? = { null },
    bypassForDomain: (String) -> BypassSource? = { null },
    /** The groups destination CIDRs can be merged into. */
    ipGroupNames: List<String> = emptyList(),
    bypassForIp: (String) -> BypassSource? = { null },
    /** Which group an address can be folded into, as group, name and domain, or null. */
    ipGroupOf: (String) -> Triple<String, String, String>? = { null },
): SplitPlan {
    val pkg = connection.packageName
    // Never route our own app.
    if (pkg.isNotEmpty() && pkg == ownPackage) return SplitPlan.Nothing

    if (pkg.isNotEmpty()) {
        // An app that is already routed whole reports that app's rule.
        if (pkg in wholeAppPackages) {
            return SplitPlan.Exists(appLabel(pkg), BypassSource.WholeApp(pkg))
        }
        // Carry the destination's address rule along when the host is an address.
        val cidr = if (connection.hostIsName) null else connection.destinationIp?.let { IpRules.hostRule(it) }
        // cidr is null when the host is a name or gives no address rule.
        return SplitPlan.AddApp(pkg, appLabel(pkg), cidr)
    }

    if (connection.hostIsName) {
        // A host that domainLabel rejects gives no plan.
        val domain = domainLabel(connection.host) ?: return SplitPlan.Nothing
        // A rule or a routing group covers the exact host as well as its own suffix.
        val ruleMatch = domainRules.firstOrNull { coversSuffix(it, domain) }
        val groupMatch = groupDomains.firstOrNull { coversSuffix(it, domain) }
        // A new rule or group entry is offered only when no existing rule or group covers the
        // domain.
        if (ruleMatch == null && groupMatch == null) {
            // The domain's own group first, then a curated service, then a rule of its own.
            domainGroupOf(domain)?.let { return SplitPlan.AddDomainToGroup(it.first, it.second, domain) }
            return serviceOf(domain)
                ?.let { SplitPlan.EnableService(it.first, it.second) }
                ?: SplitPlan.AddDomain(domain)
        }
        val source = bypassForDomain(domain)
        // Name the group, not whichever of its domains happened to match.
        val label = when (source) {
            is BypassSource.Group -> source.name
            is BypassSource.Service -> source.label
            else -> ruleMatch ?: groupMatch!!
        }
        return SplitPlan.Exists(label, source)
    }

    // No address rule can be written without a usable address, so such a row gives no plan.
    val ip = connection.destinationIp ?: return SplitPlan.Nothing
    val cidr = IpRules.hostRule(ip) ?: return SplitPlan.Nothing
    // A group already carrying the address means it is handled.
    ipGroupNames.firstOrNull { IpRules.contains(it, ip) }?.let { name ->
        val source = bypassForIp(ip)
        val label = when (source) {
            is BypassSource.Group -> source.name
            is BypassSource.Service -> source.label
            else -> name
        }
        return SplitPlan.Exists(label, source)
    }
    // Folding the address into an existing group comes before a group of its own.
    ipGroupOf(ip)?.let { return SplitPlan.AddDomainToGroup(it.first, it.second, it.third) }
    // As a last resort, the address's own rule becomes a new IP group.
    return SplitPlan.AddIpGroup(cidr)
}
