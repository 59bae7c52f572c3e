package app.evbelia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.ka0

/** UnifyPage for ordinary composables: the title, the dismissal, the actions slot and the content. Hands on to UnifyPageKt's. */
@Composable
fun UnifyPage(title: String, onDismiss: () -> Unit, actions: @Composable () -> Unit, content: @Composable () -> Unit) {
    UnifyPageKt.UnifyPage(
        title, onDismiss, ka0.fromRuntime(actions), ka0.fromRuntime(content), ka0.wrap(currentComposer), 0, 0,
    )
}
