package app.evbelia.ui

import app.evbelia.data.SettingsStore
import app.evbelia.domain.ConnectPolicy
import app.evbelia.ui.screens.ServerRow

/** Tag of the row matching a saved pinned remark (or null if nothing
 *  to pin / no saved favorite). Rows are matched by their export-config
 *  server name. */
internal fun pinnedRowTag(st: SettingsStore.Settings, rows: List<ServerRow>): Any? {
    // Auto / tor-over-vpn suppress any pin, so no row is marked.
    if (st.autoServer || st.torOverVpn) return null
    // Blank names are dropped because contains("") would match every row.
    val favs = st.pinnedRemark.map { ConnectPolicy.serverNameOf(it) }.filter { it.isNotBlank() }
    if (favs.isEmpty()) return null
    // Substring match, first row in list order wins; favorite "de1" also matches "de10".
    return rows.firstOrNull { row -> favs.any { f ->
        ConnectPolicy.serverNameOf(row.label).contains(f)
    } }?.tag
}
