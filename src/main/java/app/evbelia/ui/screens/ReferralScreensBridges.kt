package app.evbelia.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.evbelia.data.AccountRepository
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.ui.AppViewModel
import unnamed.ka0

/**
 * ReferralScreensKt's screens for ordinary composables, by the names the settings route gives
 * their arguments. Each hands on to the decompiled screen (no modifier: its default).
 */
@Composable
fun SubscriptionScreen(trial: AccountRepository.Trial, trafficUsed: Long, onOpenUrl: (String) -> Unit, onPayCrypto: (String) -> Unit) {
    ReferralScreensKt.SubscriptionScreen(
        trial, trafficUsed, { it: Any? -> onOpenUrl(it as String) }, { it: Any? -> onPayCrypto(it as String) }, null,
        ka0.wrap(currentComposer), 0, 16,
    )
}

@Composable
fun ReferralScreen(state: ReferralRepository.State, onShare: (String) -> Unit) {
    ReferralScreensKt.ReferralScreen(state, { it: Any? -> onShare(it as String) }, null, ka0.wrap(currentComposer), 0, 4)
}

/**
 * The stats page: the connections card lists [connections] with [appLabel], [hostLabel] and
 * [hostGroupLabel], under the tunnel's [transport] name; its header opens the connections page
 * and a row opens that connection by id.
 */
@Composable
fun StatsScreen(
    on: Boolean,
    serverName: String,
    ip: String?,
    ping: Int?,
    connectedAtMillis: Long,
    nowMillis: Long,
    traffic: AppViewModel.TrafficState,
    connectionsCount: Int,
    onOpenConnections: () -> Unit,
    connections: List<LiveConnection>,
    transport: String,
    egress: String?,
    torOverVpn: Boolean,
    autoServer: Boolean,
    verified: Boolean,
    blocked: AppViewModel.BlockState,
    adblockOn: Boolean,
    hostLabel: (String) -> String?,
    hostGroupLabel: (String) -> String?,
    appLabel: (String) -> String,
    onOpenConnection: (Long) -> Unit,
) {
    ReferralScreensKt.StatsScreen(
        on, serverName, ip, ping, connectedAtMillis, nowMillis, traffic, { it: Any? -> hostLabel(it as String) },
        { it: Any? -> hostGroupLabel(it as String) }, null, connectionsCount, onOpenConnections, connections,
        { it: Any? -> appLabel(it as String) }, transport, blocked, adblockOn, { it: Any? -> onOpenConnection(it as Long) }, egress,
        torOverVpn, autoServer, verified, ka0.wrap(currentComposer), 0, 0, 0, 0x200,
    )
}
