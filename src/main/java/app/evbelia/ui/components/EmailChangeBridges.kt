package app.evbelia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.evbelia.ui.AppViewModel
import unnamed.fv0
import unnamed.ka0

/** CodeDisplay for ordinary composables: hands on to EmailChangeDialogKt's (no modifier: its default). */
@Composable
fun CodeDisplay(text: String, modifier: Modifier? = null) {
    EmailChangeDialogKt.CodeDisplay(text, modifier?.let { fv0.wrap(it) }, ka0.wrap(currentComposer), 0, if (modifier == null) 2 else 0)
}

/**
 * EmailChangeDialog for ordinary composables, by the names the routes give its callbacks: the
 * draft's edits, the step's submit (sending the code again), the error's dismissal and the close.
 */
@Composable
fun EmailChangeDialog(
    step: AppViewModel.EmailStep,
    busy: Boolean,
    error: String?,
    onDraft: (String) -> Unit,
    onResend: () -> Unit,
    onClearError: () -> Unit,
    onClose: () -> Unit,
) {
    EmailChangeDialogKt.EmailChangeDialog(
        step, busy, error, { it: Any? -> onDraft(it as String) }, onResend, onClearError,
        onClose, ka0.wrap(currentComposer), 0,
    )
}
