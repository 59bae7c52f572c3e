/*
 * Lays out the configuration page as one lazy list: a card with the subscription link and its
 * rotate button, the search field, a body picked by the load state, the discard and save row, and
 * a bottom gap. Everything it shows comes from subUrl and ConfigureState, and nothing here changes
 * state itself: each tap or keystroke goes to its callback, and the next ConfigureState decides
 * what is drawn.
 */
package app.evbelia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.OptionRow
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.SecondaryButton
import app.evbelia.ui.components.SectionCard
import app.evbelia.ui.components.UnifySpinner
import app.evbelia.ui.components.UnifySwitch
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.components.ValueRow
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors

/**
 * The subscription's configuration: its link (with a new one on [onRotate]), and the hosts that
 * it serves, filtered by the query and ticked one by one or all at once. Save is allowed by the
 * state's canSave; discard leaves the page.
 */
@Composable
fun ConfigureScreen(
    subUrl: String,
    configure: AppViewModel.ConfigureState,
    onRotate: () -> Unit,
    onQuery: (String) -> Unit,
    onToggleHost: (String) -> Unit,
    onToggleAll: () -> Unit,
    onSave: () -> Unit,
    onDiscard: () -> Unit,
) {
    val t = rememberT("configure")
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            SectionCard(t("sub_url"), topGap = 8.dp) {
                ValueRow(t("sub_url"), subUrl, mono = true)
                SecondaryButton(t("rotate"), onRotate)
            }
        }
        item { UnifyTextField(configure.query, onQuery, t("search")) }
        when {
            // The branches are tried in order, so the spinner shows only while neither loaded nor
            // loadFailed is set, and a failure wins over loaded: loaded true with loadFailed true
            // still gives the error text.
            !configure.loaded && !configure.loadFailed -> item {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { UnifySpinner() }
            }
            configure.loadFailed -> item { Text(t("load_failed"), color = UnifyColors.redLight, fontSize = 14.sp) }
            else -> {
                item {
                    // The select-all switch mirrors allSelected as given; the tap calls
                    // onToggleAll with no value, so whether it selects or clears is up to the
                    // callback.
                    OptionRow(t("select_all"), null, onClick = onToggleAll) { UnifySwitch(configure.allSelected) }
                }
                // Rows are keyed by host, so each keeps its identity while the query narrows or
                // widens filtered; the hosts in filtered must be distinct, because a lazy list
                // refuses two items with one key.
                items(configure.filtered, key = { it.host }) { host ->
                    OptionRow(host.remarkLabel ?: host.host, host.host, onClick = { onToggleHost(host.host) }) {
                        // The switch reads the full selected set, not the filtered list, so a host
                        // hidden by the query stays selected and its switch is on again when the
                        // query brings it back.
                        UnifySwitch(host.host in configure.selected)
                    }
                }
            }
        }
        // This row sits outside the load-state branches, so discard and save are offered even
        // while the list is loading or has failed; save stays disabled unless canSave is true, and
        // shows its loading state while saving.
        item {
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SecondaryButton(t("discard"), onDiscard, Modifier.weight(1f))
                PrimaryActionButton(t("save"), onSave, Modifier.weight(1f), enabled = configure.canSave,
                    icon = UnifyIcons.Check, loading = configure.saving)
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
    }
}
