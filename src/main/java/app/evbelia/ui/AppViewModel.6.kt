package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.AccountRepository
import app.evbelia.data.AppContainer
import app.evbelia.data.BypassSource
import app.evbelia.data.DomainCandidates
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.withAppReset
import app.evbelia.data.withRulesDelta
import app.evbelia.data.withServiceReset
import app.evbelia.data.withoutOrphanLearned
import app.evbelia.ui.screens.LoginState
import app.evbelia.ui.screens.ServerRow
import app.evbelia.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(
    application: Application,
    internal val container: AppContainer,
) : AndroidViewModel(application) {

    /** Screen back stack. */
    private val _stack = MutableStateFlow<List<Screen>>(listOf(Screen.Main))

    /** Account devices for the Devices screen; null = not fetched yet. */
    private val _devices = MutableStateFlow<List<AccountRepository.Device>?>(null)
    val devices: StateFlow<List<AccountRepository.Device>?> = _devices

    /** Telegram linking status for the Telegram screen; null = not fetched yet. */
    private val _telegram = MutableStateFlow<TgInfo?>(null)
    val telegram: StateFlow<TgInfo?> = _telegram

    private fun planForDormantService(s: String) = dormantServiceCovering(s)

    private fun planForBypassSource(s: String) = bypassSourceCovering(s)

    private fun planForIpSource(s: String) = ipSourceCovering(s)

    private fun planForDisabledGroup(s: String) = disabledGroupCoveringIp(s)

    /** Drops learned entries whose id is no longer in the split catalog, and group
     *  destinations outside it. Runs only when the catalog built successfully and is
     *  non-empty — otherwise every id would look orphaned and everything would be pruned. */
    private fun pruneOrphanLearned() {
        val app = getApplication<Application>()
        val known = runCatching { SplitCatalog.all(app).map { it.id }.toSet() }
            .getOrNull()?.takeIf { it.isNotEmpty() } ?: return
        val current = container.settings.settings.value
        val pruned = current.withoutOrphanLearned(known)
        // A write happens only when pruning returned a different object. The lambda re-prunes
        // whatever value updateSettings hands it instead of reusing pruned.
        if (pruned !== current) updateSettings { it.withoutOrphanLearned(known) }
        // Group destinations are pruned against the catalog's own domains.
        val catalogDestinations = SplitCatalog.all(app).associate { it.id to it.domains }
        val destinations = container.settings.settings.value.splitGroupDomains
        val pruned2 = DomainCandidates.pruneForeign(destinations, catalogDestinations)
        // As above, the write runs only when pruneForeign returned a new object, and it re-prunes
        // the value passed in.
        if (pruned2 !== destinations) updateSettings {
            it.copy(splitGroupDomains = DomainCandidates.pruneForeign(it.splitGroupDomains, catalogDestinations))
        }
    }

    /** Refresh Telegram linking status into [telegram]. */
    private suspend fun refreshTelegram() {
        // On failure the previous value is kept, so a first failed fetch leaves null ("not
        // fetched").
        try { _telegram.value = container.account.telegram() }
        catch (e: Exception) { Log.w("UnifyViewModel", "tg status failed: ${e.message}") }
    }

    private fun removeDomainGroupUpdate(id: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutDomainGroup(id)

    private fun removeFlowFromSplitUpdate(source: BypassSource, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutBypass(source)

    private fun removeSplitDomainUpdate(domain: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withoutSplitDomain(domain)

    /** A name equal to the default label clears the override for apps and services. */
    private fun renameSourceUpdate(
        source: RuleSource,
        name: String,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = when (source) {
        is RuleSource.Group -> settings.copy(splitGroups = settings.splitGroups.map {
            // The group name is stored as given, with no default comparison.
            if (it.id == source.id) it.copy(name = name) else it
        })
        is RuleSource.App -> withNameOverride(settings, source.pkg,
            if (name == appLabelFor(source.pkg)) null else name)
        is RuleSource.Service -> {
            val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == source.id }
            // With no catalog entry, displayName is null, so any name is stored as an override.
            withNameOverride(settings, source.id, if (name == entry?.displayName) null else name)
        }
    }

    private fun resendCodeUpdate(state: LoginState): LoginState =
        state.copy(loading = true, error = null)

    private fun resetSourceRulesUpdate(service: RuleSource.Service, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withServiceReset(service)

    private fun resetSplitAppUpdate(pkg: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.withAppReset(pkg)

    private fun resetTo(screen: Screen) {
        // This replaces the whole back stack, so back cannot return to earlier screens.
        _stack.value = listOf(screen)
    }

    /** Settings fields whose change needs a restart. */
    fun restartSignatureOf(s: SettingsStore.Settings) = listOf(s.secureDns, s.dnsSelection,
        s.customDnsIp, s.dnsCustomServers, s.routing, s.adblock, s.splitCategories, s.splitDomains, s.splitDomainsOff, s.splitGroups,
        s.splitServices, s.splitApps, s.splitTunneling, s.splitSourceCidrs, s.multiHop, s.torOverVpn, s.splitOverrides, s.splitGroupDomains)

    // ── Device revoke + UI helpers ──

    private fun revokeDevice(id: String) {
        val before = _devices.value
        // The device is dropped from the list at once, before the server call. A null list stays
        // null.
        _devices.value = before?.filterNot { it.id == id }
        viewModelScope.launch {
            // Even when the revoke fails, the list is still reloaded, which brings the device back
            // if the server kept it.
            try { container.account.revokeDevice(id) }
            catch (e: Exception) { Log.w("UnifyViewModel", "device revoke failed: ${e.message}") }
            // A failed reload keeps the list as it is.
            try { _devices.value = container.account.devices() }
            catch (e: Exception) { }
        }
    }

    /** Stores only what differs from the catalog entry; a blank or default name and the
     *  catalog's own domains are not kept, and an empty override is removed. */
    private fun saveCuratedServiceUpdate(
        name: String,
        domains: List<String>,
        id: String,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings {
        val entry = SplitCatalog.domainEntries(getApplication<Application>()).firstOrNull { it.id == id }
        // A blank name is never stored, so the catalog name shows.
        val storedName = if (!name.isBlank()) {
            if (name == entry?.displayName) null else name
        } else {
            null
        }
        // This is an ordered list comparison, so the same domains in another order are stored as
        // an override.
        val storedDomains = if (domains == entry?.domains) null else domains
        // The hidden flag is carried over from any existing override, since this save does not
        // edit it.
        val hidden = settings.splitOverrides[id]?.hidden == true
        val override = SettingsStore.CuratedOverride(storedName, storedDomains, hidden)
        val overrides = if (override.isEmpty()) {
            settings.splitOverrides - id
        } else {
            settings.splitOverrides + (id to override)
        }
        return settings.copy(splitOverrides = overrides)
    }

    /** Updates the group with [id] in place, or appends a new group under a fresh unique id. */
    private fun saveDomainGroupUpdate(
        id: String?,
        name: String,
        domains: List<String>,
        cidrs: List<String>,
        enabled: Boolean,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings {
        val groups = settings.splitGroups.toMutableList()
        if (id != null) {
            // An id that is not found falls through and becomes a new group under that same id.
            val index = groups.indexOfFirst { it.id == id }
            if (index >= 0) {
                // The enabled flag is left unchanged on edit and applies only to new groups.
                groups[index] = groups[index].copy(name = name, domains = domains, cidrs = cidrs)
                return settings.copy(splitGroups = groups)
            }
        }
        // The id is the millisecond clock in base 36, e.g. 36 ms gives "dom-10".
        var newId = id ?: "dom-" + System.currentTimeMillis().toString(36)
        var suffix = 1
        // Only generated ids can collide here. The suffix counts up ("-1", "-2", ...) until the id
        // is unused, and the clock is read again each round.
        while (groups.any { it.id == newId }) {
            newId = "dom-" + System.currentTimeMillis().toString(36) + "-" + suffix
            suffix++
        }
        groups.add(SettingsStore.DomainGroup(newId, name, domains, enabled, cidrs))
        return settings.copy(splitGroups = groups)
    }

    private fun saveSourceRulesUpdate(
        source: RuleSource,
        added: List<String>,
        removed: List<String>,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.withRulesDelta(source, added, removed)

    private fun selectAutoUpdate(settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoSelect = true, selectedServers = emptyList(), torOverVpn = false)

    private fun selectLegUpdate(row: ServerRow, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoSelect = false, selectedServers = listOf(row.label), torOverVpn = false)

    private fun selectTorUpdate(settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(torOverVpn = true)

    private fun setAgreedUpdate(agreed: Boolean, state: LoginState): LoginState =
        state.copy(error = null, agreed = agreed)

    private fun setAutoUpdateUpdate(enabled: Boolean, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(autoUpdate = enabled)

    private fun setDomainGroupEnabledUpdate(
        id: String,
        enabled: Boolean,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.copy(splitGroups = settings.splitGroups.map {
        if (it.id == id) it.copy(enabled = enabled) else it
    })

    private fun setLanguageUpdate(language: String, settings: SettingsStore.Settings): SettingsStore.Settings =
        settings.copy(language = language)
}
