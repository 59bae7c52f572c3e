/*
 * Adapts a single-value collector to accept lists, forwarding only each list's first element.
 */
package app.evbelia.ui

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) = collector.emit(value.first())
}
