package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.DomainCandidates
import app.evbelia.data.IpCandidates
import app.evbelia.data.IpRules
import app.evbelia.data.LiveConnection
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SplitPlan
import app.evbelia.data.rulesFor
import app.evbelia.data.withAppSwitchedOn
import app.evbelia.data.withAutoSeen
import app.evbelia.data.withSourceRule
import app.evbelia.engine.SingboxConfig
import app.evbelia.ui.screens.LoginState
import app.evbelia.ui.screens.LoginStep
import app.evbelia.ui.screens.normaliseDomain
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val service = AppServices.get(application)
    private val store = service.store
    /**
     * The flow starts eagerly so settings.value is usable before any collector exists. Until the
     * store first emits, it holds default Settings().
     */
    val settings = store.settings.stateIn(viewModelScope, SharingStarted.Eagerly, SettingsStore.Settings())
    /**
     * Insertion order is kept. These pools live only in memory for the life of this view model.
     */
    private val candidateAcc = java.util.LinkedHashMap<String, Set<String>>()   // package → domains seen live
    private val groupCandidateAcc = java.util.LinkedHashMap<String, Set<String>>() // group / service id → domains seen live
    private val _flowNotice = MutableStateFlow<FlowNotice?>(null)

    /**
     * Discover: auto-add the real external domains and addresses you actually use, per app and
     * per group, learned from live connections.
     */
    private fun accumulateCandidates(conns: List<LiveConnection>) {
        val s = settings.value
        // Off: nothing is learned and whatever was collected so far is dropped.
        if (!s.splitTunneling) {
            clearCandidates()
            return
        }
        val app = getApplication<Application>()
        // Not worth a rule: domestic suffixes, bypassed domains and the domains of the
        // active catalog services.
        val known = (SingboxConfig.DOMESTIC_SUFFIXES.toList() + s.activeBypassDomains())
            .toCollection(java.util.LinkedHashSet())
        val active = (known + SplitCatalog.activeDomains(
            app, true, s.splitCategories, s.splitServices,
            emptySet(), s.splitOverrides, s.splitGroupDomains).toSet())
            .toCollection(java.util.LinkedHashSet<String>())
        // Whole-app bypass packages seed the app pools with the domains they already have.
        val appAdds = DomainCandidates.accumulate(
            candidateAcc, conns, app.packageName, active, s.splitAppRejected,
            s.wholeAppBypassPackages().associateWith { s.domainsForApp(it) },
        ) { normaliseDomain(it) }
        // Groups keep Discover too: enabled, non-empty groups join the enabled services'
        // pools together with the domains they already learned.
        val enabledGroups = s.splitGroups.filter { it.enabled && it.domains.isNotEmpty() }
            .associate { it.id to it.domains }
        // Enabled groups replace any service pool with the same id and add the domains they have
        // already learned.
        val groupBase = enabledServiceDomains(s).toMutableMap()
        for ((id, d) in enabledGroups) groupBase[id] = d + s.groupDomains(id)
        val rejectedGroups = s.splitGroupRejected
        val groupAdds = DomainCandidates.accumulateGroups(
            groupCandidateAcc, conns, groupBase, active, rejectedGroups, app.packageName,
            enabledGroups, SplitCatalog.all(app).associate { it.id to it.domains },
        ) { normaliseDomain(it) }
        // Bare addresses are attributed to whole-app bypass packages and to the group pools;
        // the tunnel's own exit address is never a candidate.
        val myIp = app.packageName
        val exitIp = TunnelState.exitIp.value
        val ipSeen = IpCandidates.attribute(
            conns,
            IpCandidates.Owners(
                s.wholeAppBypassPackages(), groupBase),
            myIp,
            setOfNotNull(exitIp))
        val ipPlans = ipSeen
            .mapNotNull { (pkg, ips) ->
                val whole = pkg in s.wholeAppBypassPackages()
                val plan = IpCandidates.planFor(s, pkg, whole, ips)
                // Empty plans are dropped so the early return below can skip the settings write
                // entirely.
                if (plan.isEmpty()) null else Triple(pkg, whole, plan)
            }
        if (appAdds.isEmpty() && groupAdds.isEmpty() && ipPlans.isEmpty()) return
        // Every item added in this pass shares one timestamp.
        val at = System.currentTimeMillis()
        var ipRuleAdd = 0
        var ipDomAdd = 0
        var ipAdd = 0
        var ipBlockAdd = 0
        updateSettings { cur ->
            var out = cur
            for ((key, seen) in groupAdds) {
                // A group that was disabled since the pass started takes nothing.
                if (key in enabledGroups && out.splitGroups.none { it.id == key && it.enabled }) continue
                val have = out.groupDomains(key)
                val rejected = out.splitGroupRejected[key] ?: emptyList()
                // Matching ignores case and checks the current settings rather than the snapshot
                // taken at the start, since settings may have changed in between.
                val fresh = seen.filter { d ->
                    have.none { it.equals(d, ignoreCase = true) } && rejected.none { it.equals(d, ignoreCase = true) }
                }
                if (fresh.isNotEmpty()) {
                    out = out.withGroupDomains(key, have + fresh).withAutoSeen(key, fresh, at)
                    ipDomAdd += fresh.size
                }
            }
            for ((pkg, seen) in appAdds) {
                val have = out.domainsForApp(pkg)
                val rejected = out.splitAppRejected[pkg] ?: emptyList()
                val fresh = seen.filter { d ->
                    have.none { it.equals(d, ignoreCase = true) } && rejected.none { it.equals(d, ignoreCase = true) }
                }
                if (fresh.isNotEmpty()) {
                    out = out.withCapturedDomains(pkg, fresh).withAutoSeen(pkg, fresh, at)
                    ipRuleAdd += fresh.size
                }
            }
            for ((pkg, whole) in ipPlans) {
                // The plan is recomputed against the settings being updated, not the earlier
                // snapshot. Addresses stored since the pass began are therefore not added twice.
                // ipPlans only decides which packages get a look.
                val plan = IpCandidates.planFor(out, pkg, whole, ipSeen[pkg] ?: emptyList())
                if (!plan.isEmpty()) {
                    out = IpCandidates.withLearnedAddresses(out, pkg, whole, plan, at)
                    // Anything that is not a single host is a block.
                    val blocks = plan.added.count { !IpRules.isHost(it) }
                    ipBlockAdd += blocks
                    // Hosts and blocks are counted apart. For example, three added entries with
                    // one block give ipAdd 2 and ipBlockAdd 1.
                    ipAdd += plan.added.size - blocks
                }
            }
            out
        }
        Log.i("UnifyViewModel", "split: auto-added $ipRuleAdd app + $ipDomAdd group domain(s), $ipAdd address(es), $ipBlockAdd block(s)")
    }

    private fun activeServiceIds(s: SettingsStore.Settings): Set<String> =
        SplitCatalog.activeServiceIds(
            getApplication<Application>(), true, s.splitCategories, s.splitServices, s.splitOverrides)

    /** Trusted one-tap/drawer add: the rule goes in under the EXACT host the user sees and
     *  taps on. */
    fun addSplitDomain(domain: String) {
        updateSettings { it.withSplitDomain(domain) }
    }

    /** Tells the UI that [domain] was added to the split. */
    private fun announce(domain: String) {
        _flowNotice.value = FlowNotice("added_to_split", domain, true)
    }

    /** Applies a flow's split plan and switches split tunneling on. */
    fun applyFlowToSplit(plan: SplitPlan) {
        fun addAndEnable(change: (SettingsStore.Settings) -> SettingsStore.Settings) {
            // splitTunneling is set after the change runs, so it always ends up on whatever the
            // change returns.
            updateSettings { change(it).copy(splitTunneling = true) }
        }
        when (plan) {
            is SplitPlan.AddApp -> addAndEnable { s ->
                val switchedOn = s.withAppSwitchedOn(plan.packageName)
                // Without a cidr, the app is only switched on and no source rule is added.
                plan.cidr?.let { switchedOn.withSourceRule(RuleSource.App(plan.packageName), it) } ?: switchedOn
            }
            is SplitPlan.AddDomain -> addAndEnable { s ->
                s.copy(
                    splitDomains = s.splitDomains + plan.domain,
                    splitDomainsOff = s.splitDomainsOff - plan.domain,
                )
            }
            is SplitPlan.EnableService -> addAndEnable { s ->
                s.copy(splitServices = s.splitServices + plan.id)
            }
            is SplitPlan.AddDomainToGroup -> addAndEnable { s ->
                val grouped = s.copy(splitGroups = s.splitGroups.map {
                    if (it.id == plan.groupId) it.copy(enabled = true) else it
                })
                val source = RuleSource.Group(plan.groupId)
                // Only add a rule when the group does not already cover the domain.
                if (grouped.rulesFor(source).covering(plan.domain) != null) grouped
                else grouped.withSourceRule(source, plan.domain)
            }
            else -> addAndEnable { it }
        }
    }

    fun backToEmail() {
        // Going back clears the entered code and any error so the email step starts clean.
        updateLogin { it.copy(step = LoginStep.EMAIL, code = "", error = null) }
    }
}
