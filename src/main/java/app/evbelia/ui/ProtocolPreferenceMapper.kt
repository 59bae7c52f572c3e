/*
 * A collector adapter that passes each settings value's protocol field to the wrapped collector,
 * with no filtering or buffering.
 */
package app.evbelia.ui

import app.evbelia.data.SettingsStore
import app.evbelia.domain.ConnectPolicy
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each settings snapshot's protocol preference downstream. */
internal class ProtocolPreferenceMapper(
    private val downstream: FlowCollector<ConnectPolicy.Preference>,
) : FlowCollector<SettingsStore.Settings> {
    override suspend fun emit(value: SettingsStore.Settings) {
        downstream.emit(value.protocol)
    }
}
