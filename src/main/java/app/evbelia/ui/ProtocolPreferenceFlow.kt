/*
 * Exposes the settings flow as a flow of protocol preferences by collecting the settings through a
 * mapper that wraps each downstream collector.
 */
package app.evbelia.ui

import kotlinx.coroutines.flow.Flow

/** The settings flow mapped to its protocol preference. */
internal class ProtocolPreferenceFlow(
    private val upstream: Flow<app.evbelia.data.SettingsStore.Settings>,
) : Flow<app.evbelia.domain.ConnectPolicy.Preference> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<app.evbelia.domain.ConnectPolicy.Preference>,
    ) {
        upstream.collect(ProtocolPreferenceMapper(collector))
    }
}
