/*
 * Clears the warm store, returning any exception as a Result instead of throwing it.
 */
package app.evbelia.ui

internal fun AppViewModel.signOutWarmCleanup() =
    runCatching { container.warm.clear() }
