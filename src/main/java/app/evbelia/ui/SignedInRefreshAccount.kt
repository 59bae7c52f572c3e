/*
 * Refreshes the account after sign-in, discarding any failure the refresh throws.
 */
package app.evbelia.ui

internal suspend fun AppViewModel.refreshAccountAfterSignIn() {
    runCatching { refreshAccount() }
}
