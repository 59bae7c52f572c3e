package app.evbelia.ui

import app.evbelia.engine.XrayConfig
import app.evbelia.ui.screens.ServerRow
import app.evbelia.vpn.TunnelState

// Computes AppViewModel's active row tag.
internal class ActiveRowTagResolver internal constructor() {
    suspend operator fun invoke(
        activeTag: String?,
        legs: List<XrayConfig.Leg>,
        rows: List<ServerRow>,
        phase: TunnelState.Phase
    ): String? {
        // A row is marked only while connected with a known tag; otherwise null.
        if (phase != TunnelState.Phase.CONNECTED || activeTag == null) return null
        // Match by the leg's host when known, otherwise by the tag itself.
        val host = legs.firstOrNull { it.tag == activeTag }?.entry?.host
            ?: return rows.firstOrNull { it.tag == activeTag }?.tag
        // If several rows share a host, the first wins.
        return rows.firstOrNull { it.host == host }?.tag
    }
}
