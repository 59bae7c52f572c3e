package app.evbelia.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.evbelia.data.InstalledApp
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import unnamed.ka0
import unnamed.o90
import unnamed.s90
import unnamed.u90

/**
 * SplitListScreensKt's two lists for ordinary composables, by the names the settings route gives
 * their arguments. Each hands on to the decompiled screen (no modifier: its default).
 */
@Composable
fun SplitAppsScreen(
    on: Boolean,
    apps: List<InstalledApp>,
    selectedPackages: Set<String>,
    settings: SettingsStore.Settings,
    overrideNames: Map<String, String>,
    loading: Boolean,
    onToggleApp: (String) -> Unit,
    onOpenOther: (String) -> Unit,
    sourceRules: SourceRulesActions,
) {
    SplitListScreensKt.SplitAppsScreen(
        on, apps, selectedPackages, settings, overrideNames, loading, o90 { onToggleApp(it as String) },
        o90 { onOpenOther(it as String) }, sourceRules, null, ka0.wrap(currentComposer), 0, 0x200,
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
fun SplitDomainsScreen(
    on: Boolean,
    curatedTerms: List<SplitCatalog.Entry>,
    curatedServices: Set<String>,
    customTerms: List<String>,
    offTerms: Set<String>,
    groups: List<SettingsStore.DomainGroup>,
    onAddDomain: (String) -> Unit,
    onDeleteDomain: (String) -> Unit,
    onToggleDomain: (String, Boolean) -> Unit,
    onSaveGroup: (String?, String, List<String>, Boolean) -> Unit,
    onDeleteGroup: (String) -> Unit,
    onSetGroupEnabled: (String, Boolean) -> Unit,
    onToggleCurated: (String) -> Unit,
    onRemoveCustomService: (String) -> Unit,
    hiddenTerms: List<SplitCatalog.Entry>,
    onRestoreService: (String) -> Unit,
    settings: SettingsStore.Settings,
    sourceRules: SourceRulesActions,
) {
    SplitListScreensKt.SplitDomainsScreen(
        on, curatedTerms, curatedServices, customTerms, offTerms, groups, o90 { onToggleCurated(it as String) },
        o90 { onAddDomain(it as String) }, o90 { onDeleteDomain(it as String) }, s90 { d, e -> onToggleDomain(d as String, e as Boolean) },
        u90 { id, name, entries, enabled -> onSaveGroup(id as String?, name as String, entries as List<String>, enabled as Boolean) },
        o90 { onDeleteGroup(it as String) }, s90 { g, e -> onSetGroupEnabled(g as String, e as Boolean) }, settings, sourceRules,
        o90 { onRemoveCustomService(it as String) }, null, hiddenTerms, o90 { onRestoreService(it as String) },
        ka0.wrap(currentComposer), 0, 0, 0x10000,
    )
}
