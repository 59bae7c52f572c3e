/*
 * Turns a flow of lists into a flow of each list's first element by collecting the source through
 * SpecialMapCollector.
 */
package app.evbelia.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SpecialMapFlow<T>(private val source: Flow<List<T>>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(SpecialMapCollector(collector))
    }
}
