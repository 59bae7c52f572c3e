/*
 * Ends a wallet session: if a wallet is linked, it sends a disconnect request, then clears the
 * stored session and reports completion on the main thread.
 */
package app.evbelia.pay

import android.content.Context
import app.evbelia.data.SecureStore
import app.evbelia.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Best-effort: ask the wallet to end the session, then forget the stored session.
 */
internal suspend fun TonConnect.disconnect(app: Context, onDone: () -> Unit) {
    val store = SecureStore(app)
    val session = TonConnect.Session.load(store)
    if (session.walletId != null) {
        runCatching {
            send(session, disconnectMessage(session.nextRequestId(store)), "disconnect")
        }.onFailure { Log.w("UnifyTonConnect", "disconnect: ${it.javaClass.simpleName}") }
    }
    // Runs whether or not the send succeeded, so a failed send still leaves the session cleared
    // locally.
    forget(store)
    Log.i("UnifyTonConnect", "disconnected")
    withContext(Dispatchers.Main) { onDone() }
}
