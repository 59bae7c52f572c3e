package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.FleetRepository
import app.evbelia.data.InstalledApp
import app.evbelia.data.ReferralRepository
import app.evbelia.data.SettingsStore
import app.evbelia.data.WarmCache
import app.evbelia.data.WarmCodec
import app.evbelia.ui.components.PingHistory
import app.evbelia.ui.components.warmIconCache
import app.evbelia.ui.screens.ServerRow
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single app-wide model.
 */
class AppViewModel(
    application: Application,
    internal val container: AppContainer,
) : AndroidViewModel(application) {

    /** Set once the installed-app list has been filled from the warm cache. */
    @Volatile
    private var appsAreWarm = false

    private val _rows = MutableStateFlow<List<ServerRow>>(emptyList())
    internal val _trial = MutableStateFlow(AccountRepository.Trial())
    val trial: StateFlow<AccountRepository.Trial> = _trial
    /** Signed-in account. */
    internal val _me = MutableStateFlow(AccountRepository.Account())
    /** Last-fetched referral state. */
    internal val _referral = MutableStateFlow(ReferralRepository.State())
    /** Last-known ping (ms) per server tag. */
    internal val _pings = MutableStateFlow<Map<String, Int?>>(emptyMap())
    internal val _installedApps = MutableStateFlow<List<InstalledApp>>(emptyList())
    /** Fleet servers from the last fetch or cache. */
    @Volatile
    internal var fleetCache: List<FleetRepository.Server>? = null
    /** Id of the connection followed by [trackOpenConnection]; 0 when none. */
    internal var openConnectionId: Long = 0L
    /**
     * This is 0 while the followed connection is still present or nothing is followed.
     */
    internal var openConnectionClosedAt: Long = 0L
    /** Last snapshot of the followed connection, kept after it closes. */
    internal var openConnectionLast: app.evbelia.data.LiveConnection? = null

    /** Follows the connection [openConnectionId] across snapshots and records
     * when it disappears from [list]. */
    internal fun trackOpenConnection(list: List<app.evbelia.data.LiveConnection>) {
        if (openConnectionId == 0L) return   // not yet locked / cleared
        val survivor = list.firstOrNull { it.id == openConnectionId }
        if (survivor != null) {
            // still in scope; update the snapshot for next tick.
            openConnectionLast = survivor
            openConnectionClosedAt = 0L
        } else if (openConnectionLast != null && openConnectionClosedAt == 0L) {
            // first observation of the close: record when it happened.
            openConnectionClosedAt = System.currentTimeMillis()
        }
    }

    /** Replaces the value of [mx] with the result of [f]. */
    internal fun <T> update(mx: MutableStateFlow<T>, f: T.() -> T) {
        mx.value = mx.value.f()
    }

    /** Fills trial, account, referral, server rows and installed apps from the
     * on-disk warm cache while signed in. Values already loaded are never
     * overwritten, and each step's failure is ignored. */
    private suspend fun warmUp() {
        // When signed out, nothing is warmed and every flow keeps its current value.
        if (!container.sessions.isSignedIn) return
        withContext(Dispatchers.IO) {
            // Trial: cached snapshot until the network path loads it.
            runCatching {
                if (!_trial.value.loaded) {
                    container.account.cachedTrial()?.let { _trial.value = it }
                }
            }
            // Account, only while no user is known yet.
            runCatching {
                // There is no known user only when both the name and the id are empty.
                if (_me.value.username.isEmpty() && _me.value.userId.isEmpty()) {
                    container.account.cachedMe()?.let { _me.value = it }
                }
            }
            runCatching {
                if (!_referral.value.loaded) {
                    container.referrals.cached()?.let { _referral.value = it }
                }
            }
            runCatching { warmRows() }
            runCatching { warmApps() }
        }
    }

    /** Shows the cached installed-app list and pre-decodes its icons; without a
     * cached list, loads the apps in the background instead. */
    private fun warmApps() {
        val cached = WarmCodec.decodeApps(container.warm.getRaw(WarmCache.Slot.APPS))
        if (cached.isNotEmpty()) {
            // A list that is already loaded is kept. The method still returns without walking the
            // package manager.
            if (_installedApps.value.isEmpty()) {
                _installedApps.value = cached
                // Pre-decode the row icons (24 dp) off the main thread.
                appsAreWarm = true
                // This runs in viewModelScope, so it is cancelled when the model is cleared.
                viewModelScope.launch {
                    val app = getApplication<Application>()
                    // Converts 24 dp to pixels, truncating. For example, density 2.75 gives 66 px.
                    val iconPx = (24 * app.resources.displayMetrics.density).toInt()
                    warmIconCache(app, cached.map { it.packageName }, iconPx)
                }
            }
            return
        }
        // No cached list: walk the package manager in the background.
        Log.i(TAG, "no warm app list; walking the package manager in the background")
        viewModelScope.launch { loadInstalledApps() }
    }

    /** Merges cached pings into [_pings] without replacing live ones, applies
     * them to the rows and pushes the selected (or first) ping to the history. */
    private fun warmPings() {
        val cached = WarmCodec.decodePings(container.warm.getRaw(WarmCache.Slot.PINGS))
        if (cached.isEmpty()) return
        // Cached pings go in first and live ones are then laid over them, so a live value always
        // wins. For example, cached {a=40, b=90} with live {b=55} gives {a=40, b=55}.
        val filled = LinkedHashMap<String, Int?>(cached)
        filled.putAll(_pings.value)
        _pings.value = filled
        // A missing or null ping for a tag keeps the row's current pingMs instead of clearing it.
        _rows.value = _rows.value.map { r -> r.copy(pingMs = filled[r.tag] ?: r.pingMs) }
        val sel = _selectedForPing()
        // Falls back to the first merged ping when nothing is selected or the selected tag has no
        // entry. That ping may itself be null.
        PingHistory.push(
            (sel?.let { filled[it] }) ?: filled.values.firstOrNull(),
        )
    }

    /** Builds the server rows from the cached subscription and fleet via
     * [buildRows] while no rows are shown yet. */
    private suspend fun warmRows() {
        if (_rows.value.isNotEmpty()) return
        val entries = container.subscriptions.cached()?.entries ?: return
        val servers = container.fleet.cachedServers()
        // An empty cached fleet leaves the existing fleetCache untouched.
        if (servers.isNotEmpty()) fleetCache = servers
        val rows = buildRows(entries, servers)
        // Rows are checked again because another path may have filled them while buildRows was
        // suspended. An empty result never replaces anything.
        if (rows.isNotEmpty() && _rows.value.isEmpty()) _rows.value = rows
    }

    /** Sets the display name of the curated override for [key], dropping the
     * override when nothing is left in it. */
    private fun withNameOverride(
        settings: SettingsStore.Settings,
        key: String,
        name: String,
    ): SettingsStore.Settings {
        val next = (settings.splitOverrides[key] ?: SettingsStore.CuratedOverride()).copy(name)
        // An override with nothing left in it is removed, so the map never holds empty entries.
        val overrides = if (next.isEmpty()) settings.splitOverrides - key else settings.splitOverrides + (key to next)
        return settings.copy(splitOverrides = overrides)
    }

    fun addSplitDomain(host: String) = updateSettings {
        withSplitDomainEnabled(host, true)
    }

    /** Resolve a package name to its user-friendly app label.
     *
     * Lookup order:
     * 1. in-memory `installedApps` list,
     * 2. `PackageManager.getApplicationInfo(pkg)` → `getApplicationLabel`,
     * 3. last-resort `pkg` itself. */
    fun appLabelFor(pkg: String): String {
        // An empty package name returns an empty label without any lookup.
        if (pkg.isEmpty()) return ""
        _installedApps.value.firstOrNull { it.packageName == pkg }?.let { return it.label }
        // An unknown package makes getApplicationInfo throw, so the package name itself is
        // returned.
        return runCatching {
            val pm = getApplication<Application>().packageManager
            val ai = pm.getApplicationInfo(pkg, 0)
            pm.getApplicationLabel(ai).toString()
        }.getOrDefault(pkg)
    }

    internal companion object {
        const val TAG: String = "UnifyViewModel"
    }
}
