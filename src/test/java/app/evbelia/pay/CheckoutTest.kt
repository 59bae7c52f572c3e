/*
 * Drives the on-chain checkout against StandInBackend, with StandInWallet answering as the payer's
 * wallet. Each test signs in by an email code, then either calls OnchainRepository directly or
 * takes a checkout from CryptoPayPrewarm, selects a network, waits for the order and pays through
 * the TronLink or TonConnect flow. Work posted to the main looper runs only when await idles it,
 * so checks on checkout state, started activities and outcomes go through await. A backend is
 * started per test instance and closed after each test, right after CryptoPayPrewarm is reset.
 */
package app.evbelia.pay

import android.net.Uri
import android.os.Looper
import app.evbelia.backend.StandInBackend
import app.evbelia.backend.StandInWallet
import app.evbelia.data.SecureStore
import app.evbelia.data.api.ApiClient
import app.evbelia.data.api.Endpoints
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigInteger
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

    @After fun stop() {
        CryptoPayPrewarm.reset()
        backend.close()
    }

    /**
     * Signs in with the last code the backend recorded for the address; the session lands in
     * sessions, which api was built on.
     */
    private fun signIn() = runBlocking {
        val auth = AuthRepository(api, sessions)
        auth.sendEmailCode("payer@example.com", "en")
        auth.verifyEmailCode("payer@example.com", backend.codesSentTo("payer@example.com").last())
    }

    /** Runs the main looper until [value] gives something, for at most 20 s. */
    private fun <T : Any> await(value: () -> T?): T {
        // Each round idles the main looper before reading value, so posted work runs first; null
        // keeps waiting until the deadline.
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test fun orderIsStartedAndPolledUnpaid() = runBlocking {
        signIn()
        val repo = OnchainRepository(api)
        // The offered methods must include usdt_trc20 but not sol.
        val methods = repo.methods()!!
        assertTrue("usdt_trc20" in methods)
        assertFalse("sol" in methods)
        val order = repo.start("yearly", "usdt_trc20", "g1")
        assertEquals("tron", order.chain)
        // The yearly plan on usdt_trc20 comes back as a tron order for 20.000000.
        assertEquals("20.000000", order.amountExact)
        assertEquals(OnchainRepository.Status.Awaiting, repo.poll(order.orderId))
        // Poll reports Awaiting until markPaid, then Paid with that transaction id.
        backend.markPaid(order.orderId, "tx1")
        assertEquals(OnchainRepository.Status.Paid("tx1"), repo.poll(order.orderId))
    }

    @Test fun tronOrderGoesToTronLinkWhichAnswersOnTheCallbackServer() {
        signIn()
        // Points the wallet callback at the backend so the wallet's answer reaches it.
        Endpoints.walletCallback = backend.baseUrl
        val wallet = StandInWallet("${backend.baseUrl}/bridge")
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(api), "monthly")
        checkout.selectNetwork("Tron")
        // selectNetwork starts a new order asynchronously; takeIf keeps waiting until the order is
        // on tron.
        val order = await { checkout.value.order?.takeIf { it.chain == "tron" } }
        assertEquals(listOf(TronLink.PACKAGE), checkout.value.walletApps)
        var outcome: TronLink.Outcome? = null
        // The outcome arrives through the callback, so it is awaited rather than read at once.
        checkout.payWithTronLink(context) { outcome = it }

        // TronLink signs the payer in first; once it has answered, the app asks for the transfer.
        assertTrue(wallet.answer(await { shadowOf(context).nextStartedActivity }))
        // The second started activity carries the transfer as JSON in its param query parameter.
        val transfer = JSONObject(Uri.parse(await { shadowOf(context).nextStartedActivity }.dataString).getQueryParameter("param")!!)
        assertEquals(wallet.tronAddress, transfer.getString("from"))
        assertEquals(order.payAddress, transfer.getString("to"))
        assertEquals(order.amountAtomic, transfer.getString("amount"))
        assertEquals(TronLink.USDT_TRC20, transfer.getString("contract"))
        assertEquals(TronLink.Outcome.Opened, await { outcome })
    }

    @Test fun tonUsdtOrderGoesToTheTelegramWalletAsAJettonTransferOverTheBridge() {
        signIn()
        // Both the bridge and the account API are pointed at the backend for this test.
        Endpoints.tonBridge = "${backend.baseUrl}/bridge"
        Endpoints.tonapi = backend.baseUrl
        val wallet = StandInWallet(Endpoints.tonBridge)
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(api), "monthly")
        checkout.selectNetwork("TON")
        val order = await { checkout.value.order?.takeIf { it.chain == "ton" } }
        assertEquals(listOf(TonConnect.TELEGRAM), checkout.value.walletApps)
        // Credits the wallet with exactly the order's atomic amount of the USDT master's jetton;
        // the returned jetton-wallet address is where the message must go.
        val jettonWallet = backend.creditJetton(wallet.tonAddress, TonPayloads.USDT_TON_MASTER, BigInteger(order.amountAtomic))
        var outcome: TonConnect.Outcome? = null
        checkout.payWithTelegram(context) { outcome = it }

        // The wallet connects, then is woken for the transfer that the app queued on the bridge.
        assertTrue(wallet.answer(await { shadowOf(context).nextStartedActivity }))
        // The second answer handles the wake for the queued transfer, after which the wallet holds
        // exactly one request.
        assertTrue(wallet.answer(await { shadowOf(context).nextStartedActivity }))
        val request = wallet.requests.single()
        assertEquals("sendTransaction", request.getString("method"))
        // params[0] is itself JSON text, parsed again to reach the first message.
        val message = JSONObject(request.getJSONArray("params").getString(0)).getJSONArray("messages").getJSONObject(0)
        // The message must go to the jetton wallet in its friendly(true) form, not to the pay
        // address.
        assertEquals(TonAddress.parse(jettonWallet).friendly(true), message.getString("address"))
        assertEquals(TonPayloads.jettonTransfer(BigInteger(order.amountAtomic), TonAddress.parse(order.payAddress), TonAddress.parse(wallet.tonAddress)),
            message.getString("payload"))
        // The payload is a bag of cells: its magic, one cell and one root in one-byte sizes, the
        // cells' length, then root 0.
        val boc = Base64.getDecoder().decode(message.getString("payload"))
        assertEquals("b5ee9c720101010100", boc.copyOf(9).joinToString("") { "%02x".format(it) })
        // boc.size - 11 counts the bytes after these eleven, so the stated cells' length must
        // match what follows.
        assertEquals(listOf(boc.size - 11, 0), listOf(boc[9].toInt(), boc[10].toInt()))
        // Sent is checked by type, so whatever it carries is not compared.
        assertTrue(await { outcome } is TonConnect.Outcome.Sent)
    }
}
