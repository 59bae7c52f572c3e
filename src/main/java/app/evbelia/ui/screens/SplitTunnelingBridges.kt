package app.evbelia.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.ka0

/**
 * SplitTunnelingScreen for ordinary composables, by the names the settings route gives its
 * arguments: whether split tunnelling is on, the chosen categories, and the toggle, category and
 * page callbacks. Hands on to SplitTunnelingScreenKt's (no modifier: its default).
 */
@Composable
fun SplitTunnelingScreen(
    on: Boolean,
    categories: Set<String>,
    onToggle: () -> Unit,
    onCategory: (String) -> Unit,
    onOpenApps: () -> Unit,
    onOpenDomains: () -> Unit,
) {
    SplitTunnelingScreenKt.SplitTunnelingScreen(
        on, categories, onToggle, { it: Any? -> onCategory(it as String) }, onOpenApps, onOpenDomains,
        null, ka0.wrap(currentComposer), 0, 64,
    )
}
