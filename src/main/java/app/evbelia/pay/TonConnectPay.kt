/*
 * Runs a payment, turning any exception into a Failed outcome named after the exception's class,
 * then logs the outcome and delivers it on the main thread.
 */
package app.evbelia.pay

import android.content.Context
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TonConnect.pay(
    app: Context,
    transfer: TonConnect.Transfer,
    onOutcome: (TonConnect.Outcome) -> Unit,
) {
    val outcome = runCatching { payInternal(app, transfer) }
        .getOrElse { TonConnect.Outcome.Failed(it.javaClass.simpleName) }
    // Failed outcomes also log their reason.
    Log.i(
        "UnifyTonConnect",
        "pay: ${outcome.javaClass.simpleName}${if (outcome is TonConnect.Outcome.Failed) " ${outcome.reason}" else ""}",
    )
    withContext(Dispatchers.Main) { onOutcome(outcome) }
}
