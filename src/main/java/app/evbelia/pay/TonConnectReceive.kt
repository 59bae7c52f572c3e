package app.evbelia.pay

import kotlinx.coroutines.channels.Channel
import org.json.JSONObject

/** Suspend until a message from the connected wallet matches [match]. */
private suspend fun TonConnect.receive(
    inbox: Channel<JSONObject>,
    session: TonConnect.Session,
    match: (JSONObject) -> Boolean,
): JSONObject {
    while (true) {
        val msg = inbox.receive()
        val from = msg.optString("__from")
        // Without a walletId any sender is accepted. Non-matching messages are consumed and lost.
        val mine = session.walletId == null || from == session.walletId
        if (mine && match(msg)) return msg
    }
}
