/*
 * Converts each incoming settings value into the model's restart signature and emits it to the
 * wrapped collector, with no filtering of repeated signatures.
 */
package app.evbelia.ui

import app.evbelia.data.SettingsStore

internal class SettingsRestartCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<*>>,
    private val model: AppViewModel,
) : kotlinx.coroutines.flow.FlowCollector<SettingsStore.Settings> {
    override suspend fun emit(value: SettingsStore.Settings) {
        collector.emit(model.restartSignatureOf(value))
    }
}
