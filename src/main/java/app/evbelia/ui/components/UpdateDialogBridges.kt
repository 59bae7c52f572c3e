package app.evbelia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.evbelia.data.AvailableUpdate
import app.evbelia.ui.AppViewModel
import unnamed.ka0

/**
 * UpdateDialog for ordinary composables, in the update overlay's form: the offer, the phase,
 * whether the tunnel is up, the two actions, and the slot that the dialog hosts (without one,
 * UpdateDialogKt's own empty default).
 */
@Composable
fun UpdateDialog(
    update: AvailableUpdate,
    phase: AppViewModel.UpdatePhase,
    connected: Boolean,
    onUpdateNow: () -> Unit,
    onDismiss: () -> Unit,
    icon: (@Composable () -> Unit)? = null,
) {
    UpdateDialogKt.UpdateDialog(
        update, phase, connected, onUpdateNow, onDismiss, icon?.let { ka0.fromRuntime(it) },
        ka0.wrap(currentComposer), 0, if (icon == null) 0x20 else 0,
    )
}
