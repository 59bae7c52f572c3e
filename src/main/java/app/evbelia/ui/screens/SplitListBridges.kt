/*
 * Adapts the two split list screens to typed Kotlin callbacks. The SplitListScreensKt entry points
 * take untyped function values, so each callback becomes a lambda that casts its Any? arguments
 * back to String, Boolean or List<String> first. Each call ends with a null modifier, the current
 * composer through ka0.wrap, changed flags of 0 and a defaults mask that marks that modifier as
 * defaulted. Because the arguments are untyped, their order must follow the callee's, or a cast
 * fails at run time.
 */
package app.evbelia.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.evbelia.data.InstalledApp
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import unnamed.ka0
import unnamed.s90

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
    // 0x200 is bit 9: counting on as 0, the null modifier is the tenth argument, so that bit tells
    // the callee to use the modifier's default.
    SplitListScreensKt.SplitAppsScreen(
        on, apps, selectedPackages, settings, overrideNames, loading, { it: Any? -> onToggleApp(it as String) },
        { it: Any? -> onOpenOther(it as String) }, sourceRules, null, ka0.wrap(currentComposer), 0, 0x200,
    )
}

/**
 * Needed for the entries as List<String> cast below, which checks only that the value is a List,
 * not its elements.
 */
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
    // Nineteen arguments need two changed ints, since Compose packs ten to an int, and the null
    // modifier is argument 16, hence 0x10000. The callee's order differs from this function's:
    // onToggleCurated, for one, goes seventh.
    SplitListScreensKt.SplitDomainsScreen(
        on, curatedTerms, curatedServices, customTerms, offTerms, groups, { it: Any? -> onToggleCurated(it as String) },
        { it: Any? -> onAddDomain(it as String) }, { it: Any? -> onDeleteDomain(it as String) }, s90 { d, e -> onToggleDomain(d as String, e as Boolean) },
        { id: Any?, name: Any?, entries: Any?, enabled: Any? -> onSaveGroup(id as String?, name as String, entries as List<String>, enabled as Boolean) },
        { it: Any? -> onDeleteGroup(it as String) }, s90 { g, e -> onSetGroupEnabled(g as String, e as Boolean) }, settings, sourceRules,
        { it: Any? -> onRemoveCustomService(it as String) }, null, hiddenTerms, { it: Any? -> onRestoreService(it as String) },
        ka0.wrap(currentComposer), 0, 0, 0x10000,
    )
}
