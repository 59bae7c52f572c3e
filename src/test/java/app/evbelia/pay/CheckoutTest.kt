package app.evbelia.pay

import android.net.Uri
import android.os.Looper
import app.evbelia.backend.StandInBackend
import app.evbelia.data.SecureStore
import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.Endpoints
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Base64
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The crypto checkout against the stand-in backend, with the test in the wallet's place. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private val backend = StandInBackend.start()
    private val context = RuntimeEnvironment.getApplication()
    private val sessions = SessionStore(SecureStore(context))
    private val api = ApiClient(context, sessions, backend.baseUrl)
    private val http = OkHttpClient()

    @After fun stop() = backend.close()

    private fun signIn() = runBlocking {
        val auth = AuthRepository(api, sessions)
        auth.sendEmailCode("payer@example.com", "en")
        auth.verifyEmailCode("payer@example.com", backend.codesSentTo("payer@example.com").last())
    }

    /** Runs the main looper until [value] gives something, for at most 20 s. */
    private fun <T : Any> await(value: () -> T?): T {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun post(url: String, body: Any) =
        http.newCall(Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertTrue(it.isSuccessful) }

    @Test fun orderIsStartedAndPolledUnpaid() = runBlocking {
        signIn()
        val repo = OnchainRepository(api)
        val methods = repo.methods()!!
        assertTrue("usdt_trc20" in methods)
        assertFalse("sol" in methods)
        val order = repo.start("yearly", "usdt_trc20", "g1")
        assertEquals("tron", order.chain)
        assertEquals("20.000000", order.amountExact)
        assertEquals(OnchainRepository.Status.Awaiting, repo.poll(order.orderId))
        backend.markPaid(order.orderId, "tx1")
        assertEquals(OnchainRepository.Status.Paid("tx1"), repo.poll(order.orderId))
    }

    @Test fun tronOrderGoesToTronLinkWhichAnswersOnTheCallbackServer() {
        signIn()
        Endpoints.walletCallback = backend.baseUrl
        val checkout = CryptoPayState(OnchainRepository(api), CoroutineScope(Dispatchers.IO), "monthly")
        checkout.selectNetwork("Tron")
        val order = await { checkout.value.order?.takeIf { it.chain == "tron" } }
        assertEquals(listOf(TronLink.PACKAGE), checkout.value.walletApps)
        var outcome: TronLink.Outcome? = null
        checkout.payWithTronLink(context) { outcome = it }

        // TronLink signs the payer in first and posts its answer to the callback URL.
        val login = await { shadowOf(context).nextStartedActivity }
        assertEquals(TronLink.PACKAGE, login.`package`)
        val loginParam = JSONObject(Uri.parse(login.dataString).getQueryParameter("param")!!)
        assertEquals("login", loginParam.getString("action"))
        post(loginParam.getString("callbackUrl"), JSONObject().put("code", 0).put("address", "T" + "x".repeat(33)))

        val transfer = JSONObject(Uri.parse(await { shadowOf(context).nextStartedActivity }.dataString).getQueryParameter("param")!!)
        assertEquals("transfer", transfer.getString("action"))
        assertEquals("T" + "x".repeat(33), transfer.getString("from"))
        assertEquals(order.payAddress, transfer.getString("to"))
        assertEquals(order.amountAtomic, transfer.getString("amount"))
        assertEquals(TronLink.Outcome.Opened, await { outcome })
        checkout.close()
    }

    @Test fun tonUsdtOrderGoesToTheTelegramWalletAsAJettonTransferOverTheBridge() {
        signIn()
        Endpoints.tonBridge = "${backend.baseUrl}/bridge"
        Endpoints.tonapi = backend.baseUrl
        val checkout = CryptoPayState(OnchainRepository(api), CoroutineScope(Dispatchers.IO), "monthly")
        checkout.selectNetwork("TON")
        val order = await { checkout.value.order?.takeIf { it.chain == "ton" } }
        assertEquals(listOf(TonConnect.TELEGRAM), checkout.value.walletApps)
        var outcome: TonConnect.Outcome? = null
        checkout.payWithTelegram(context) { outcome = it }

        // The wallet, with its keys, its TON address and the USDT that it holds, answers over the bridge.
        val keys = NaclBox.keyPair()
        val walletId = TonConnect.hexOf(keys.public)
        val address = TonAddress(0, ByteArray(32) { 1 }).friendly(false)
        val jettonWallet = backend.creditJetton(address, TonPayloads.USDT_TON_MASTER, BigInteger(order.amountAtomic))
        val clientId = await { shadowOf(context).nextStartedActivity }.dataString!!.substringAfter("-id__").substringBefore("-r__")
        fun send(msg: JSONObject) {
            val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }
            val box = NaclBox.seal(msg.toString().toByteArray(), nonce, TonConnect.hex(clientId), keys.secret)
            post("${Endpoints.tonBridge}/message?client_id=$walletId&to=$clientId&ttl=300", Base64.getEncoder().encodeToString(nonce + box))
        }
        send(JSONObject("""{"event":"connect","id":1,"payload":{"items":[{"name":"ton_addr","address":"$address"}]}}"""))

        val request = http.newCall(Request.Builder().url("${Endpoints.tonBridge}/events?client_id=$walletId").build()).execute().use {
            val event = JSONObject(generateSequence { it.body!!.source().readUtf8Line() }.first { it.startsWith("data:") }.substring(5))
            val blob = Base64.getDecoder().decode(event.getString("message"))
            JSONObject(String(NaclBox.open(blob.copyOfRange(24, blob.size), blob.copyOf(24), TonConnect.hex(clientId), keys.secret)!!))
        }
        assertEquals("sendTransaction", request.getString("method"))
        val message = JSONObject(request.getJSONArray("params").getString(0)).getJSONArray("messages").getJSONObject(0)
        assertEquals(TonAddress.parse(jettonWallet).friendly(true), message.getString("address"))
        assertEquals(TonPayloads.jettonTransfer(BigInteger(order.amountAtomic), TonAddress.parse(order.payAddress), TonAddress.parse(address)),
            message.getString("payload"))
        send(JSONObject().put("id", request.getString("id")).put("result", "te6boc"))
        assertEquals(TonConnect.Outcome.Sent("te6boc"), await { outcome })
        checkout.close()
    }
}
