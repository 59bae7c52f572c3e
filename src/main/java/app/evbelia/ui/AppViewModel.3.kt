package app.evbelia.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.evbelia.data.BypassSource
import app.evbelia.data.FleetRepository
import app.evbelia.data.IpRules
import app.evbelia.data.RuleField
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.auth.AuthException
import app.evbelia.data.coversSuffix
import app.evbelia.data.withoutFieldRules
import app.evbelia.domain.ConnectPolicy
import app.evbelia.engine.VlessEntry
import app.evbelia.engine.XrayConfig
import app.evbelia.ui.screens.LoginState
import app.evbelia.ui.screens.ServerRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val settings: StateFlow<SettingsStore.Settings>

    private val _pings = MutableStateFlow<Map<String, Int?>>(emptyMap())

    private val _login = MutableStateFlow(LoginState())

    /**
     * Строки списка серверов: по одной на хост (первый подходящий leg), пинг
     * каждого берётся из общей карты [_pings]. Порядок — как в фиде.
     */
    private fun buildRows(
        entries: List<VlessEntry>,
        feed: List<FleetRepository.Server>,
    ): List<ServerRow> {
        // With a duplicate connectHost, both maps keep the last feed entry for that host.
        val feedByHost = feed.associateBy { it.connectHost }
        // Порядок раздачи в фиде (host → индекс).
        val roundRank = feed.withIndex().associate { (i, s) -> s.connectHost to i }
        val pings = _pings.value
        // The first leg seen for a host wins. Later legs on the same host are dropped, so a row's
        // ping is that leg's ping, keyed by tag rather than host.
        val seenHosts = LinkedHashSet<String>()
        // Rows come out in feed order. Hosts missing from the feed get Int.MAX_VALUE and, because
        // sortedBy is stable, stay at the end in legsFor order.
        return ConnectPolicy.legsFor(entries)
            .mapNotNull { leg ->
                val entry = entries.firstOrNull { XrayConfig.legTag(it) == leg.tag } ?: return@mapNotNull null
                // Один хост — одна строка в списке.
                if (!seenHosts.add(entry.host)) return@mapNotNull null
                val server = feedByHost[entry.host]
                // A host absent from the feed is shown online with no country.
                ServerRow(
                    tag = leg.tag,
                    host = ConnectPolicy.serverNameOf(entry.remark).ifBlank { entry.host },
                    latencyMs = pings[leg.tag],
                    transport = entry.transport.wire,
                    connectHost = entry.host,
                    country = server?.country,
                    countryName = server?.countryName,
                    online = server?.online ?: true,
                )
            }
            .sortedBy { row -> feedHostOf(row, entries)?.let { roundRank[it] } ?: Int.MAX_VALUE }
    }

    /**
     * Правило исключений, покрывающее [host]: токен, включённая группа или
     * выбранный сервис каталога; null, если такого нет.
     */
    private fun bypassSourceCovering(host: String): BypassSource? {
        val low = host.lowercase()
        val s = settings.value

        // The rule is normalised before the suffix check, e.g. "*.Example.com." becomes
        // "example.com". The checks run in a fixed priority: tokens (on and off lists), then
        // enabled groups, then services. The first match wins.
        fun covers(rule: String) =
            coversSuffix(rule.trim().lowercase().removePrefix("*.").removeSuffix("."), low)

        (s.splitDomains + s.splitDomainsOff).firstOrNull { covers(it) }
            ?.let { return BypassSource.Token(it) }
        // Только ВКЛЮЧЁННЫЕ группы.
        for (group in s.splitGroups) {
            if (!group.enabled) continue
            (group.domains + s.groupDomains(group.id)).firstOrNull { covers(it) }
                ?.let { return BypassSource.Group(group.id, group.name, it) }
        }

        val app = getApplication<Application>()
        val targeted = SplitCatalog.all(app)
            .mapNotNull { SplitCatalog.withOverride(it, s.splitOverrides[it.id]) }
            .associateBy { it.id }
        // Only directly selected services are checked here. Services enabled through a category
        // are not expanded. Catalog entries for which withOverride returns null were already
        // dropped.
        for (id in s.splitServices) {
            val e = targeted[id] ?: continue
            val all = e.domains + s.splitGroupDomains[id].orEmpty()
            if (all.any { covers(it) }) return BypassSource.Service(id, e.displayName)
            // Keywords are plain substrings of the host. Blank ones are skipped because an empty
            // string is contained in every host.
            if (e.domainKeyword.any { kw -> kw.isNotBlank() && low.contains(kw.lowercase()) }) {
                return BypassSource.Service(id, e.displayName)
            }
        }
        return null
    }

    private val candidateAcc = LinkedHashMap<String, MutableSet<String>>()
    private val groupCandidateAcc = LinkedHashMap<String, MutableSet<String>>()

    private fun clearCandidates() {
        candidateAcc.clear()
        groupCandidateAcc.clear()
    }

    fun clearLoginError() {
        update(_login) { it.copy(error = null) }
    }

    private fun sourceRulesCleared(
        source: RuleSource,
        field: RuleField,
        settings: SettingsStore.Settings,
    ): SettingsStore.Settings = settings.withoutFieldRules(source, field)

    /** Выключенная кастомная группа, чьи домены покрывают [host]: (id, имя) или null. */
    private fun disabledGroupCovering(host: String): Pair<String, String>? {
        val low = host.lowercase()
        val s = settings.value
        // Только ВЫКЛЮЧЕННЫЕ группы.
        val group = s.splitGroups.firstOrNull { !it.enabled && (it.domains + s.groupDomains(it.id)).any { d ->
            coversSuffix(d.trim().lowercase().removePrefix("*."), low)
        } }
        return group?.let { Pair(it.id, it.name) }
    }

    /** Выключенная кастомная группа, чья IP-подсеть содержит [ip]: (id, имя, подсеть) или null. */
    private fun disabledGroupCoveringIp(ip: String): Triple<String, String, String>? {
        for (g in settings.value.splitGroups) {
            if (g.enabled) continue
            val cidr = g.cidrs.firstOrNull { IpRules.contains(it, ip) } ?: continue
            return Triple(g.id, g.name, cidr)
        }
        return null
    }

    /**
     * Невыбранный сервис каталога, чьи домены или ключевые слова покрывают
     * [host]: (id, имя) или null.
     */
    private fun dormantServiceCovering(host: String): Pair<String, String>? {
        val low = host.lowercase()
        val s = settings.value
        val app = getApplication<Application>()
        // A service enabled through a selected category counts as active, so it is never reported
        // as dormant.
        val activeIds = LinkedHashSet<String>(s.splitServices).apply {
            SplitCatalog.categories(app).forEach { if (s.splitCategories.contains(it.id)) addAll(it.appIds) }
        }
        val entry = SplitCatalog.domainEntries(app).asSequence()
            .mapNotNull { e -> SplitCatalog.withOverride(e, s.splitOverrides[e.id]) }
            .filter { it.id !in activeIds }
            .firstOrNull { e ->
                e.domains.any { d -> d.trim().lowercase().removePrefix("*.").let { n -> n.isNotEmpty() && (low == n || low.endsWith(".$n")) } } ||
                    e.domainKeyword.any { kw -> kw.isNotBlank() && low.contains(kw.lowercase()) }
            }
        return entry?.let { Pair(it.id, it.displayName) }
    }

    private fun dumpConnections(tag: String) {}

    /** Домены выбранных сервисов (напрямую или через категорию) с учётом правок пользователя. */
    private fun enabledServiceDomains(settings: SettingsStore.Settings): Map<String, List<String>> {
        val app = getApplication<Application>()
        val activeIds = LinkedHashSet<String>(settings.splitServices)
        for (category in SplitCatalog.categories(app)) {
            if (settings.splitCategories.contains(category.id)) activeIds.addAll(category.appIds)
        }
        // With nothing selected, the catalog scan is skipped.
        if (activeIds.isEmpty()) return emptyMap()
        val result = LinkedHashMap<String, List<String>>()
        for (entry in SplitCatalog.all(app)) {
            if (entry.id !in activeIds) continue
            val resolved = SplitCatalog.withOverride(entry, settings.splitOverrides[entry.id])
            // Services whose override yields null or no domains are left out, so every value in
            // the map is non-empty. The order follows SplitCatalog.all, not selection order.
            if (resolved == null || resolved.domains.isEmpty()) continue
            result[entry.id] = resolved.domains
        }
        return result
    }

    /**
     * Any failure other than AuthException maps to the single key "email_send_failed".
     */
    private fun errorKey(e: Exception): String =
        if (e is AuthException) e.code else "email_send_failed"

    private fun exchangeTelegram(code: String) {
        // The loading flag is set before the coroutine starts, so the state changes even before
        // the first suspension.
        update(_login) { it.copy(loading = true, error = null) }
        viewModelScope.launch { completeTelegramLogin(code) }
    }

    /** Хост записи фида, из которой взят leg строки [row]. */
    private fun feedHostOf(row: ServerRow, entries: List<VlessEntry>): String? =
        entries.firstOrNull { XrayConfig.legTag(it) == row.tag }?.host

    private fun forgetCandidate(key: String, domain: String) {
        // Removal is case-insensitive. An unknown key does nothing.
        candidateAcc[key]?.removeAll { it.equals(domain, ignoreCase = true) }
        groupCandidateAcc[key]?.removeAll { it.equals(domain, ignoreCase = true) }
    }

    /** Прячет сервис каталога и снимает его выбор. */
    private fun curatedServiceHidden(id: String, settings: SettingsStore.Settings): SettingsStore.Settings {
        // Other fields of an existing override are kept. Removing the id from splitServices stops
        // a hidden service from staying selected.
        val override = (settings.splitOverrides[id] ?: SettingsStore.CuratedOverride()).copy(hidden = true)
        return settings.copy(
            splitOverrides = settings.splitOverrides + (id to override),
            splitServices = settings.splitServices - id,
        )
    }
}
