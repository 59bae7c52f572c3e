// Stand-in for the wallet apps that the crypto checkout opens by intent (the Telegram wallet,
// reached through TonConnect's bridge, and TronLink, which answers on its callback server), which
// can't be had here. Handed the intent that the app started, it answers the way the wallet would:
// it connects with its own keys and addresses and approves the transfer asked for. It holds no
// funds and sends nothing on any chain, so the backend never sees an order paid.
package app.evbelia.backend

import android.content.Intent
import android.net.Uri
import app.evbelia.pay.NaclBox
import app.evbelia.pay.TonAddress
import app.evbelia.pay.TonCellBuilder
import app.evbelia.pay.TonConnect
import app.evbelia.pay.TronLink
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** One wallet, speaking to the bridge at [bridge] (what the app's `Endpoints.tonBridge` names). */
class StandInWallet(private val bridge: String) {
    private val http = OkHttpClient()
    private val keys = NaclBox.keyPair()
    private val walletId = TonConnect.hexOf(keys.public)
    private var client: String? = null
    private var cursor = 0L

    /** The wallet's TON address, which it reports on connect. */
    val tonAddress: String = TonAddress(0, sha256(keys.public)).friendly(false)

    /** The wallet's Tron address, which it reports on sign-in. */
    val tronAddress: String = "T" + TonConnect.hexOf(sha256(keys.secret)).take(33).replace('0', 'o')

    /** The TonConnect requests that the app sent, oldest first. */
    val requests = ArrayList<JSONObject>()

    /** Answers [intent]; false when it opens none of these wallets. */
    fun answer(intent: Intent): Boolean {
        val uri = Uri.parse(intent.dataString ?: return false)
        when (intent.`package`) {
            TronLink.PACKAGE -> {
                val param = JSONObject(uri.getQueryParameter("param") ?: return false)
                val answer = if (param.getString("action") == "login") {
                    JSONObject().put("code", 0).put("address", tronAddress)
                } else {
                    JSONObject().put("code", 0).put("message", TonConnect.hexOf(sha256(param.toString().toByteArray())))
                }
                post(param.getString("callbackUrl"), answer.toString())
            }
            TonConnect.TELEGRAM -> {
                val start = uri.getQueryParameter("startapp") ?: return false
                if (start.contains("-r__")) {
                    // A connect request: connect to the client id that it names.
                    client = start.substringAfter("-id__").substringBefore("-r__")
                    val item = JSONObject().put("name", "ton_addr").put("address", tonAddress)
                    send(JSONObject().put("event", "connect").put("id", 1).put("payload", JSONObject().put("items", JSONArray().put(item))))
                } else {
                    // Woken for a queued request: approve it with the BoC of what it asked for.
                    val request = next().also { requests.add(it) }
                    val boc = TonCellBuilder().bytes(sha256(request.toString().toByteArray())).toBoc()
                    send(JSONObject().put("id", request.getString("id")).put("result", boc))
                }
            }
            else -> return false
        }
        return true
    }

    /** The next request from the client that reaches this wallet's event stream. */
    private fun next(): JSONObject {
        val url = "$bridge/events?client_id=$walletId&last_event_id=$cursor"
        http.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            val src = resp.body!!.source()
            while (true) {
                val line = src.readUtf8Line() ?: error("no request from the app")
                if (line.startsWith("id:")) cursor = line.substring(3).trim().toLong()
                if (!line.startsWith("data:")) continue
                val blob = Base64.getDecoder().decode(JSONObject(line.substring(5)).getString("message"))
                val msg = NaclBox.open(blob.copyOfRange(24, blob.size), blob.copyOf(24), TonConnect.hex(client!!), keys.secret)
                return JSONObject(String(msg ?: continue))
            }
        }
    }

    private fun send(msg: JSONObject) {
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }
        val box = NaclBox.seal(msg.toString().toByteArray(), nonce, TonConnect.hex(client!!), keys.secret)
        post("$bridge/message?client_id=$walletId&to=$client&ttl=300", Base64.getEncoder().encodeToString(nonce + box))
    }

    private fun post(url: String, body: String) =
        http.newCall(Request.Builder().url(url).post(body.toRequestBody("text/plain".toMediaType())).build())
            .execute().use { check(it.isSuccessful) { "HTTP ${it.code}" } }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)
}
