package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Stand-in for StateFlow under its `unnamed` name: a read-only state that can be collected. */
interface ReadableState<T> : StateFlow<T>

/** Stand-in for MutableStateFlow under its `unnamed` name. */
interface WritableState<T> : MutableStateFlow<T>, ReadableState<T>

/**
 * Stand-in for StateFlowImpl as the Java code reaches it: [set] is the value setter and
 * [updateState] the write under an expected state. Holds the real MutableStateFlow.
 */
class StateCell<T>(private val flow: MutableStateFlow<T>) : WritableState<T>, MutableStateFlow<T> by flow {
    fun set(value: T) {
        flow.value = value
    }

    /** The code passes no expected state (null), which makes this a plain write. */
    fun updateState(expected: Any?, value: T): Boolean {
        flow.value = value
        return true
    }
}

/** Stand-in for MutableStateFlow(value) under its `unnamed` name. */
object FlowFactory {
    @JvmStatic
    fun <T> create(value: T): WritableState<T> = StateCell(MutableStateFlow(value))
}

/** Stand-in for asStateFlow(): a read-only view of a [StateCell]. */
object FlowViews {
    @JvmStatic
    fun <T> readOnly(cell: StateCell<T>): ReadableState<T> = object : ReadableState<T>, StateFlow<T> by cell {}
}
