/*
 * Holds one launchable app's package name and its display label.
 */
package app.evbelia.data

data class InstalledApp(val packageName: String, val label: String)
