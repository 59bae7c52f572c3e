/*
 * Launches a view-model coroutine that reacts to protocol-preference changes. While the tunnel is
 * connected and Tor-over-VPN is off, it switches the tunnel to the leg the policy picks for the
 * current leg's host.
 */
package app.evbelia.ui

import androidx.lifecycle.viewModelScope
import app.evbelia.domain.ConnectPolicy
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * A live protocol-preference change. Recompute the desired server-facing leg
 * for the host of the selected leg and move the tunnel if it differs.
 */
internal fun AppViewModel.watchProtocolPreference() = viewModelScope.launch {
    // Dropping the first distinct value skips the preference already in effect at launch, so only
    // later changes act.
    ProtocolPreferenceFlow(container.settings.settings).distinctUntilChanged()
        .drop(1)
        .collect {
            val phase = container.tunnel.phase.value
            if (phase != TunnelState.Phase.CONNECTED) return@collect
            if (container.settings.settings.value.torOverVpn) return@collect

            val selected = container.tunnel.selected.value ?: return@collect
            val legs = container.tunnel.legs.value
            val leg = legs.firstOrNull { it.tag == selected } ?: return@collect
            val host = leg.entry?.host ?: return@collect

            val desired = ConnectPolicy.legForHost(
                legs, host, it,
            ) ?: return@collect
            val tag = desired.tag ?: return@collect
            if (tag == selected) return@collect
            // A failed switch is shown to the user as a notice instead of being thrown.
            container.tunnel.switchTo(tag)
                .onFailure { err -> _notice.value = err.message }
        }
}
