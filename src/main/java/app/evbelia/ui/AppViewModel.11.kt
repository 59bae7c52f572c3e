package app.evbelia.ui

import app.evbelia.data.AppContainer
import app.evbelia.data.FleetRepository
import app.evbelia.data.IpRules
import app.evbelia.data.LiveConnection
import app.evbelia.data.RuleSource
import app.evbelia.data.SplitPlan
import app.evbelia.data.TrafficSampler
import app.evbelia.ui.screens.LoginState
import app.evbelia.ui.screens.ServerRow
import app.evbelia.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel(private val container: AppContainer) : ViewModel() {
    private val _login = MutableStateFlow(LoginState())
    private val _rows = MutableStateFlow<List<ServerRow>>(emptyList())
    private val _notice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = _notice.asStateFlow()
    private val _subUrl = MutableStateFlow<String?>(null)
    private val _configure = MutableStateFlow(ConfigureState())
    val configure: StateFlow<ConfigureState> = _configure.asStateFlow()
    private val _traffic = MutableStateFlow(TrafficState())
    private val sampler = TrafficSampler()
    /**
     * Insertion-ordered; keys are source ids or package names, as used by the reset and remove
     * calls below.
     */
    private val candidateAcc = LinkedHashMap<String, MutableSet<String>>()
    private val groupCandidateAcc = LinkedHashMap<String, MutableSet<String>>()
    private val _flowNotice = MutableStateFlow<FlowNotice?>(null)

    /**
     * Volatile so a cache written by one refresh is seen by a later refresh running on another
     * thread.
     */
    @Volatile
    private var fleetCache: List<FleetRepository.Server> = emptyList()

    /**
     * Each early return leaves the rows as they were, and a fleet failure or empty fleet list
     * keeps the rows built from the feed with the older cache.
     */
    suspend fun refreshServers(force: Boolean) {
        if (!container.sessions.isSignedIn()) return
        val feed = try {
            container.subscriptions.entries(force)
        } catch (e: Exception) {
            Log.w("UnifyViewModel", "server refresh failed: ${e.javaClass.simpleName}")
            return
        }
        // Show the subscription rows right away, then again once fleet data is in.
        _rows.value = buildRows(feed.entries, fleetCache)
        val servers = try {
            container.fleet.servers()
        } catch (e: Exception) {
            Log.w("UnifyViewModel", "fleet refresh failed: ${e.javaClass.simpleName}")
            return
        }
        if (servers.isEmpty()) return
        // Only a non-empty fleet list replaces the cache, so one empty reply never clears the
        // known servers.
        fleetCache = servers
        _rows.value = buildRows(feed.entries, servers)
        // A failure here is only logged and does not undo the rows already published.
        runCatching { container.tunnel.onFleetRefreshed() }.exceptionOrNull()?.let { e ->
            Log.w("UnifyViewModel", "media roster apply failed: ${e.javaClass.simpleName}")
        }
    }

    fun removeDomainGroup(id: String) {
        updateSettings { it.withoutDomainGroup(id) }
        groupCandidateAcc.remove(id)
    }

    fun removeFlowFromSplit(connection: LiveConnection) {
        // Only an existing plan carries a source; anything else posts a failure notice with an
        // empty name.
        val source = (planFor(connection) as? SplitPlan.Exists)?.source
        if (source == null) {
            _flowNotice.value = FlowNotice("action_failed", "", false)
            return
        }
        updateSettings { it.withoutBypass(source) }
        _flowNotice.value = FlowNotice("removed_from_split", nameOf(source), true)
    }

    fun removeSplitDomain(domain: String) {
        updateSettings { it.withoutSplitDomain(domain) }
    }

    fun renameSource(source: RuleSource, name: String) {
        val trimmed = name.trim()
        // A name that is blank after trimming is ignored and the old name stays.
        if (trimmed.isEmpty()) return
        updateSettings { it.withSourceName(source.id, trimmed) }
    }

    fun resendCode() {
        val email = _login.value.email
        if (email.isBlank()) return
        update(_login) { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            try {
                container.auth.requestLoginCode(email)
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "resend code failed: ${e.javaClass.simpleName}")
            }
            // Loading is cleared whether or not the request failed; a failure sets no error, it is
            // only logged.
            update(_login) { it.copy(loading = false) }
        }
    }

    fun resetSourceRules(service: RuleSource.Service) {
        updateSettings { it.withoutSourceRules(service.id) }
        // Service rules can feed both candidate maps, so both entries are dropped.
        candidateAcc.remove(service.id)
        groupCandidateAcc.remove(service.id)
    }

    fun resetSplitApp(packageName: String) {
        updateSettings { it.withoutAppRules(packageName) }
        candidateAcc.remove(packageName)
    }

    fun resetTraffic() {
        sampler.reset()
        _traffic.value = TrafficState()
    }

    fun rotateSubUrl() {
        viewModelScope.launch {
            try {
                // On failure the previous link stays in place.
                _subUrl.value = container.account.rotateSubscriptionUrl()
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "sub rotate failed: ${e.javaClass.simpleName}")
                _notice.value = "Could not rotate the link. Try again."
            }
        }
    }

    fun saveConfigure() {
        val st = _configure.value
        if (!st.canSave) return
        _configure.value = st.copy(saving = true)
        // The launched save uses the snapshot taken before it started, not edits made while
        // saving.
        viewModelScope.launch {
            try {
                container.configure.save(st.selected, st.allSelected)
                notify("Saved \u2014 refresh in your client.", false)
            } catch (e: Exception) {
                Log.w("UnifyViewModel", "configure save failed: ${e.javaClass.simpleName}")
                _notice.value = "Could not save. Try again."
            } finally {
                // Copies the current state rather than the snapshot so edits made during the save
                // are kept.
                _configure.value = _configure.value.copy(saving = false)
            }
        }
    }

    fun saveCuratedService(id: String, name: String, domains: List<String>) {
        updateSettings { it.withCuratedService(id, name, domains) }
    }

    fun saveDomainGroup(id: String?, name: String, entries: List<String>, enabled: Boolean) {
        // Each entry lands in exactly one list; IP rules are de-duplicated, plain domains are not.
        if (entries.isEmpty()) return
        // Entries that parse as IP rules are kept apart from plain domains.
        val ips = entries.mapNotNull { IpRules.normalise(it) }.distinct()
        val domains = entries.filter { IpRules.normalise(it) == null }
        updateSettings { it.withDomainGroup(id, name, domains, ips, enabled) }
    }

    fun saveSourceRules(source: RuleSource, rules: List<String>, accepted: List<String>) {
        updateSettings { it.withSourceRules(source, rules, accepted) }
        for (domain in accepted) {
            forgetCandidate(source.id, domain)
        }
    }
}
