package app.evbelia.ui

import app.evbelia.data.SettingsStore

/**
 * Project a [SettingsStore.Settings] flow onto the restart signature
 * (see [AppViewModel.restartSignatureOf]).
 */
internal class SettingsRestartFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<SettingsStore.Settings>,
    private val model: AppViewModel,
) : kotlinx.coroutines.flow.Flow<List<*>> {
    /**
     * Every upstream emission is forwarded, even one whose signature repeats the last; no
     * filtering happens here.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<*>>) {
        upstream.collect(SettingsRestartCollector(collector, model))
    }
}
