package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AppContainer
import app.evbelia.data.InstalledApp
import app.evbelia.data.InstalledApps
import app.evbelia.data.LiveConnection
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.domain.TunnelController
import app.evbelia.engine.Engine
import app.evbelia.ui.components.warmIconCache
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UI state and actions behind the app's screens.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /** When set, the next [loadInstalledApps] reloads even an already-populated list. */
    @Volatile private var appsAreWarm: Boolean = false

    var openConnectionClosedAt: Long = 0L
        private set
    var openConnectionId: Long = 0L
        private set
    var openConnectionLast: LiveConnection? = null
        private set

    internal val container: AppContainer
    val settings: StateFlow<SettingsStore.Settings>
    val session: StateFlow<*>
    val tunnelPhase: StateFlow<*>
    val selectedLeg: StateFlow<*>
    private val _stack = MutableStateFlow(listOf<Screen>(Screen.Home))
    val screen: StateFlow<*>
    val login: StateFlow<*>
    val rows: StateFlow<*>
    internal val _notice: MutableStateFlow<String?>
    val notice: StateFlow<String?>
    val noticeIsError: StateFlow<*>
    val connecting: StateFlow<*>
    val trial: StateFlow<*>
    val me: StateFlow<*>
    val referral: StateFlow<*>
    val online: StateFlow<*>
    val devices: StateFlow<*>
    val pings: StateFlow<*>
    val pinnedRowTag: StateFlow<*>
    val activeRowTag: StateFlow<*>
    val localeEpoch: StateFlow<*>
    val deviceConfirm: StateFlow<*>
    val emailStep: StateFlow<*>
    val emailError: StateFlow<*>
    val emailBusy: StateFlow<*>
    val telegram: StateFlow<*>
    val subUrl: StateFlow<*>
    private val _tgCode: MutableStateFlow<String?>
    val tgCode: StateFlow<String?>
    private val _configure: MutableStateFlow<ConfigureState>
    val configure: StateFlow<ConfigureState>
    private val _installedApps: MutableStateFlow<List<InstalledApp>>
    val installedApps: StateFlow<List<InstalledApp>>
    private val _appsLoading: MutableStateFlow<Boolean>
    val appsLoading: StateFlow<Boolean>
    val pendingPlan: StateFlow<*>
    val traffic: StateFlow<*>
    val blockStats: StateFlow<*>
    val connections: StateFlow<*>
    private val _flowNotice: MutableStateFlow<String?>
    val flowNotice: StateFlow<String?>
    val deleteConfirm: StateFlow<*>
    val usernameEditor: StateFlow<*>
    private val _updateOffer: MutableStateFlow<Any?>
    val updateOffer: StateFlow<Any?>
    internal val _updatePhase: MutableStateFlow<UpdatePhase>
    val updatePhase: StateFlow<UpdatePhase>
    val updateNotice: StateFlow<*>

    val tunnel: TunnelController get() = container.tunnel

    /**
     * Any throwable from the engine yields an empty string instead of propagating.
     */
    val engineVersion: String
        get() = try { Engine.version() } catch (e: Throwable) { "" }

    /** Signed-in account's email, or "" when there is no session. */
    val accountEmail: String
        get() = container.sessions.session.value?.email ?: ""

    /** Signed-in account's user id, or "" when there is no session. */
    val accountUserId: String
        get() = container.sessions.session.value?.userId ?: ""

    fun dismissFlowNotice() {
        _flowNotice.value = null
    }

    fun dismissNotice() {
        _notice.value = null
    }

    /** The offer can be dismissed only while the update phase is idle or checking. */
    fun dismissUpdateOffer() {
        if (_updatePhase.value != UpdatePhase.Idle && _updatePhase.value != UpdatePhase.Checking) return
        _updateOffer.value = null
    }

    /** Push [screen] onto the back stack; Home resets it. History is capped at 12
     *  entries, keeping the base entry plus the 11 most recent. */
    fun go(screen: Screen) {
        if (screen == Screen.Home) {
            _stack.value = listOf(Screen.Home)
            return
        }
        val cur = _stack.value
        // Pushing the screen already on top is ignored, so repeated taps add no duplicate history.
        if (cur.lastOrNull() == screen) return
        val next = cur + screen
        // Keep the first entry plus the last 11; e.g. 13 entries become entry 1 followed by
        // entries 3 to 13, which is 12.
        _stack.value = if (next.size > 12) listOf(next.first()) + next.drop(next.size - 11) else next
    }

    /** Hide one curated service from the selectable list — remember it as excluded. */
    fun hideCuratedService(id: String) = updateSettings { it.copy(excludedCurated = it.excludedCurated + id) }

    /** First domain of the catalog service a host belongs to, with a leading "*."
     *  dropped. Null for a blank host, no matching service, or no usable domain. */
    fun hostServiceDomain(host: String): String? {
        if (host.isBlank()) return null
        val ctx = getApplication<Application>()
        val entry = SplitCatalog.matchHost(SplitCatalog.all(ctx), host) ?: return null
        // "*.example.com" becomes "example.com". A value with no dot left is rejected and yields
        // null.
        return entry.domains?.firstOrNull()?.trim()?.removePrefix("*.")?.takeIf { it.contains('.') }
    }

    /** Display name of the catalog service behind a host, with user overrides applied. */
    fun hostServiceName(host: String): String? {
        if (host.isBlank()) return null
        val s = settings.value
        val ctx = getApplication<Application>()
        // Overrides are applied before matching, so a host is matched against the overridden
        // entry. When no override applies, the catalog entry is kept as is.
        val entry = SplitCatalog.matchHost(
            SplitCatalog.all(ctx).map { e -> SplitCatalog.withOverride(e, s.splitOverrides[e.id]) ?: e },
            host,
        )
        return entry?.displayName
    }

    /** Request a Telegram link code for the account; on failure, show a notice. */
    fun linkTelegram() {
        viewModelScope.launch {
            try {
                _tgCode.value = container.account.telegramLinkCode()
            } catch (e: Exception) {
                Log.warn("UnifyViewModel", "tg link code failed: ", e)
                // The link code stays unchanged on failure; only the notice is set.
                _notice.value = "Could not get a link code. Try again."
            }
        }
    }

    /** Pull the Configure catalog (hosts + which are allowed). No-op once loaded
     *  unless [force]. */
    fun loadConfigure(force: Boolean) {
        if (_configure.value.loaded && !force) return
        viewModelScope.launch {
            try {
                val cfg = container.configure.load()
                val hosts = cfg.hosts.map { it.host }.toSet()
                // An empty allowed set from the server means every host is allowed. Otherwise
                // allowed hosts missing from the catalog are dropped by the intersection.
                val allowed = if (cfg.allowed.isNotEmpty()) cfg.allowed.intersect(hosts) else hosts
                _configure.value = _configure.value.copy(
                    hosts = cfg.hosts, allowed = allowed,
                    loaded = true, error = false)
            } catch (e: Exception) {
                Log.warn("UnifyViewModel", "configure load failed: ", e)
                // Keep a previous good list; only surface the error if nothing loaded.
                _configure.value = _configure.value.copy(error = _configure.value.hosts.isEmpty())
            }
        }
    }

    /** Enumerate installed apps. [force] re-queries even if the list is already populated. */
    fun loadInstalledApps(force: Boolean) {
        // While the loading flag is set, further calls return at once.
        if (_appsLoading.value) return
        // A populated list is reused unless the warm flag is set or the caller forces a reload.
        if (_installedApps.value.isNotEmpty() && !appsAreWarm && !force) return
        val have = _installedApps.value.isNotEmpty()
        // The loading flag is raised only for a first load. A refresh of a populated list keeps
        // showing the old entries without a spinner.
        if (_installedApps.value.isEmpty()) _appsLoading.value = true
        viewModelScope.launch {
            try {
                val list = InstalledApps.load(getApplication())
                // An empty result never replaces a list that was already populated; it is stored
                // only when nothing was there before.
                if (list.isNotEmpty() || !have) _installedApps.value = list
                // Prefill the icon cache at 24dp.
                if (list.isNotEmpty()) {
                    // The warm flag is cleared only after a non-empty load, so a failed or empty
                    // reload leaves the next call free to retry.
                    appsAreWarm = false
                    val ctx = getApplication<Application>()
                    // Icons are sized in pixels; e.g. a density of 2.75 gives 66 px, truncated
                    // toward zero.
                    val px = (24f * ctx.resources.displayMetrics.density).toInt()
                    warmIconCache(ctx, list.map { it.packageName }, px)
                    // Publishing runs on the IO dispatcher so it stays off the main thread.
                    withContext(Dispatchers.IO) {
                        app.evbelia.data.publishInstalledApps(list)
                    }
                }
            } finally { _appsLoading.value = false }
        }
    }
}
