/*
 * Renders CryptoPayScreen from a prewarmed checkout's state and checks that the order's pay
 * address is drawn and that tapping another network's chip updates the checkout. It signs in
 * against StandInBackend by an email code first, and its await idles the main looper until the
 * order appears. The backend is closed and CryptoPayPrewarm reset after the test.
 */
package app.evbelia.pay

import android.os.Looper
import app.evbelia.backend.StandInBackend
import app.evbelia.data.SecureStore
import app.evbelia.data.api.ApiClient
import app.evbelia.data.auth.AuthRepository
import app.evbelia.data.auth.SessionStore
import app.evbelia.ui.ComposeTree
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CryptoPayScreenTest {
    private val backend = StandInBackend.start()

    @After fun stop() {
        CryptoPayPrewarm.reset()
        backend.close()
    }

    // The checkout draws its order on the stand-in backend; a network chip switches the order's network.
    @Test
    fun networkChipReachesTheCheckout() {
        val context = RuntimeEnvironment.getApplication()
        val sessions = SessionStore(SecureStore(context))
        val api = ApiClient(context, sessions, backend.baseUrl)
        runBlocking {
            val auth = AuthRepository(api, sessions)
            auth.sendEmailCode("payer@example.com", "en")
            auth.verifyEmailCode("payer@example.com", backend.codesSentTo("payer@example.com").last())
        }
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(api), "monthly")
        val order = await { checkout.value.order }
        // Any network other than the current one; first throws if the checkout lists only one.
        val other = checkout.value.networks.first { it != checkout.value.network }
        val tree = ComposeTree {
            // The screen gets the current state and the checkout's own handlers, so tapping a chip
            // calls selectNetwork.
            CryptoPayScreen(checkout.value, checkout::selectToken, checkout::selectNetwork, checkout::tick, {}, {}, checkout::close)
        }
        assertTrue(tree.shows(order.payAddress))
        tree.tap(other)
        // The test expects the network to change in the state at once, without await.
        assertEquals(other, checkout.value.network)
    }

    /**
     * Idles the main looper and polls every 50 ms until value is non-null, failing after 20 s.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
