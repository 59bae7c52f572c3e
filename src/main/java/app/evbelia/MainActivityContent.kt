package app.evbelia

import androidx.compose.runtime.Composable

/**
 * The activity's content. Interim: until the app's root composable (UnifyApp, in
 * MainActivityKt.5, with the view-model and the screens) is in the build, the window stays empty.
 */
@Composable
internal fun mainActivityContent() {
}
