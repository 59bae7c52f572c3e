package app.evbelia

import androidx.compose.runtime.Composable

/**
 * Interim, so that the activity (and the tunnel notification that opens it) builds while
 * MainActivityContent.kt waits for the view-model and the screens: an empty window. Delete this
 * file when MainActivityContent.kt comes into the build.
 */
@Composable
internal fun mainActivityContent() {
}
