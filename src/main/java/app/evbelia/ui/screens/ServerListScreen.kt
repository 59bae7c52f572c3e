/*
 * Draws the server picker. ServerListScreen is a plain function that receives a composer value and
 * its masks from its caller and runs the private ServerList composable through composeWith;
 * renderActiveStatusPill does the same for a single status pill. ServerList is one lazy list: a
 * back icon and a share icon, the Auto and Tor switches, then one tappable row per server. Two
 * separate ids drive the rows: pinned outlines a row only while Auto is off, and active marks one
 * with a pill only while connected.
 */
package app.evbelia.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.ui.components.OptionRow
import app.evbelia.ui.components.StatusPill
import app.evbelia.ui.components.UnifySwitch
import app.evbelia.ui.components.composeWith
import app.evbelia.ui.components.cssBorder
import app.evbelia.ui.components.instantClickable
import app.evbelia.ui.components.stableSystemBars
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.i18n.t
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import unnamed.mn

/**
 * The server list, in the form that its route (compiler-output Kotlin) calls: the composer
 * stand-in and the changed and defaults masks after the arguments. It draws [ServerList] with the
 * runtime's composer behind [composer]; the defaults leave [modifier] out.
 */
fun ServerListScreen(
    rows: List<ServerRow>,
    pinned: String?,
    active: String?,
    autoServer: Boolean,
    connected: Boolean,
    torOverVpn: Boolean,
    onAuto: () -> Unit,
    onTor: () -> Unit,
    onSelect: (String) -> Unit,
    onHome: () -> Unit,
    onReferral: () -> Unit,
    modifier: Modifier?,
    composer: mn,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    composeWith(composer) {
        // A null modifier is replaced by the empty Modifier, so ServerList always starts its chain
        // from a non-null value.
        ServerList(rows, pinned, active, autoServer, connected, torOverVpn, onAuto, onTor, onSelect, onHome, onReferral, modifier ?: Modifier)
    }
}

/** The pill on the row that carries the tunnel, for a composable lambda that holds [t]. */
fun renderActiveStatusPill(t: (Any?) -> Any?, composer: mn, changed: Int?): Unit {
    // A null changed is passed on as 0. The label is t("active") cast to String, so t must return
    // a String for that key or the cast throws.
    composeWith(composer, changed ?: 0) { StatusPill(t.invoke("active") as String, active = true, small = true) }
    return Unit
}

// The page: back and referral above, the Auto and Tor switches, then one row per server.
@Composable
private fun ServerList(
    rows: List<ServerRow>,
    pinned: String?,
    active: String?,
    autoServer: Boolean,
    connected: Boolean,
    torOverVpn: Boolean,
    onAuto: () -> Unit,
    onTor: () -> Unit,
    onSelect: (String) -> Unit,
    onHome: () -> Unit,
    onReferral: () -> Unit,
    modifier: Modifier,
) {
    val t = rememberT("servers")
    LazyColumn(
        // The settings pages' background and insets.
        modifier = modifier.fillMaxSize().background(UnifyColors.bgBase).windowInsetsPadding(stableSystemBars)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(UnifyIcons.ChevronLeft, contentDescription = null, tint = UnifyColors.white,
                    modifier = Modifier.size(24.dp).instantClickable(true, onHome))
                // The weighted spacer takes the free width, pushing the share icon to the far end
                // from the back chevron.
                Spacer(Modifier.weight(1f))
                Icon(UnifyIcons.Share, contentDescription = null, tint = UnifyColors.white,
                    modifier = Modifier.size(24.dp).instantClickable(true, onReferral))
            }
        }
        // Both switches only mirror the flags passed in; a tap calls onAuto or onTor with no
        // value, so flipping the flag is left to the caller.
        item { OptionRow(t("auto"), null, onClick = onAuto) { UnifySwitch(autoServer) } }
        item { OptionRow(t("tor"), null, onClick = onTor) { UnifySwitch(torOverVpn) } }
        // Rows are keyed by tag, so every tag in rows must be distinct; the same tag is what
        // onSelect receives.
        items(rows, key = { it.tag }) { row ->
            // The pinned row is outlined while Auto is off; the pill marks the row carrying the
            // tunnel.
            val selected = !autoServer && row.tag == pinned
            // With pinned "a" and Auto off, row "a" gets the white border; with Auto on no row is
            // outlined, though pinned is unchanged. A tap selects by tag whatever the Auto state,
            // and offline rows stay tappable too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(UnifyColors.bgElevated)
                    .cssBorder(if (selected) UnifyColors.white else UnifyColors.borderCard)
                    .instantClickable(true) { onSelect(row.tag) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Offline rows are only dimmed to the light colour; the label takes the spare
                // width, so the pill and the ping sit at the right.
                Text(row.label, color = if (row.online) UnifyColors.white else UnifyColors.light, fontSize = 14.sp,
                    modifier = Modifier.weight(1f))
                // The pill needs both conditions: the row whose tag equals active shows nothing
                // while connected is false.
                if (connected && row.tag == active) {
                    StatusPill(t("active"), active = true, small = true)
                    Spacer(Modifier.width(8.dp))
                }
                // The ping text appears only when pingMs is not null, with the number handed to
                // the ping_ms string as its n argument.
                row.pingMs?.let { Text(t("servers", "ping_ms", "n" to it), color = UnifyColors.light, fontSize = 12.sp) }
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
    }
}
