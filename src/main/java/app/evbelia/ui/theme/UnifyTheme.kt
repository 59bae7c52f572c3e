package app.evbelia.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.ka0

/** The app theme for ordinary composables: hands the content on to ThemeKt's UnifyTheme. */
@Composable
fun UnifyTheme(content: @Composable () -> Unit) {
    ThemeKt.UnifyTheme(ka0.fromRuntime(content), ka0.wrap(currentComposer), 0)
}
