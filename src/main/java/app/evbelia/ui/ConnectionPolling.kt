/*
 * Polls the engine about once a second while the tunnel is connected, turning its raw connection
 * dump into per-connection byte rates and publishing a filtered list sorted by start time to the
 * view model. Byte counters and the poll time stored on the view model carry over between polls,
 * so each pass compares against the one before it. Closed flows drained from the engine are added
 * to the open ones as candidates, and block statistics are refreshed on every pass.
 */
package app.evbelia.ui

import android.app.Application
import app.evbelia.data.LiveConnection
import app.evbelia.data.LiveConnections
import app.evbelia.data.SplitPlan
import app.evbelia.data.isHousekeeping
import app.evbelia.engine.Engine
import app.evbelia.util.Log
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.pollConnections(vm: AppViewModel) {
    while (true) {
        if (TunnelState.phase.value != TunnelState.Phase.CONNECTED) { delay(1000); continue }
        val raw = withContext(Dispatchers.IO) { Engine.connections() }
        val parsed = LiveConnections.parse(raw)
        vm.dumpConnections(raw)
        val now = System.currentTimeMillis()
        // Clamped to at least 1 ms so the rate division can never divide by zero; for example, 800
        // new bytes over 400 ms gives 800 * 1000 / 400 = 2000 bytes per second.
        val dtMs = (now - vm.lastConnPollMs).coerceAtLeast(1)
        val prev = vm.lastConnBytes
        val snapshot = HashMap<Long, Pair<Long, Long>>(parsed.size)
        // Rates are bytes per second since the previous poll; the first poll has none.
        val rated = parsed.map { c ->
            snapshot[c.id] = c.upload to c.download
            val p = prev[c.id]
            // A connection with no earlier counters keeps its rates unset. So does every
            // connection on the first poll, while the stored timestamp is still 0.
            if (p == null || vm.lastConnPollMs == 0L) c
            else c.copy(
                upRate = (c.upload - p.first).coerceAtLeast(0) * 1000 / dtMs,
                downRate = (c.download - p.second).coerceAtLeast(0) * 1000 / dtMs,
            )
        }
        // Replacing the whole map means connections missing from this poll are no longer tracked.
        vm.lastConnBytes = snapshot
        vm.lastConnPollMs = now
        if (!vm.loggedFlowBytes && parsed.isNotEmpty()) {
            vm.loggedFlowBytes = true
            Log.i("UnifyViewModel", "flow bytes: ${runCatching { Engine.trafficStats() }.getOrNull()}")
        }
        val pkgName = vm.getApplication<Application>().packageName
        vm._connections.value = rated.filterNot { c ->
            isHousekeeping(c, pkgName, vm.planFor(c) !is SplitPlan.Nothing)
        }.sortedWith(compareBy<LiveConnection>({ it.startMs }, { it.id }))
        vm.trackOpenConnection(rated)
        vm.accumulateCandidates(parsed + LiveConnections.parse(withContext(Dispatchers.IO) { Engine.drainClosedFlows() }))
        // Falls back to empty stats when the engine's reply can't be read.
        vm._blockStats.value = runCatching {
            val json = org.json.JSONObject(Engine.blockStats())
            AppViewModel.BlockState(json.getLong("blocked"), json.getLong("saved_bytes"))
        }.getOrDefault(AppViewModel.BlockState())
        delay(1000)
    }
}
