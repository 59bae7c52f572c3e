package app.evbelia.pay

import android.os.Looper
import app.evbelia.backend.StandInBackend
import app.evbelia.data.AppContainer
import app.evbelia.data.api.Endpoints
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
class PurchaseRouteTest {
    private val backend = StandInBackend.start()

    @After fun stop() {
        CryptoPayPrewarm.reset()
        backend.close()
    }

    // The settings route's checkout: PurchaseRoute starts the pending plan's order on the backend,
    // hands it to the caller and shows its amount and address.
    @Test
    fun purchaseRouteShowsTheOrderItStarted() {
        val container = signedIn()
        // Warmed ahead as the subscription screen does, so the order is there when the route opens.
        val order = await { CryptoPayPrewarm.stateFor(OnchainRepository(container.api), "monthly").value.order }
        var kept: OnchainRepository.Order? = null
        val tree = ComposeTree { PurchaseRoute("monthly", {}, {}, { kept = it }, {}) }
        assertEquals(order, await { kept })
        assertTrue(tree.shows(order.payAddress))
        assertTrue(tree.shows("${order.amountExact} USDT"))
    }

    // The route observes the checkout: a token chosen on screen brings its order to screen, a TON
    // order with the Telegram wallet's button.
    @Test
    fun purchaseRouteFollowsATokenChange() {
        val container = signedIn()
        val checkout = CryptoPayPrewarm.stateFor(OnchainRepository(container.api), "monthly")
        await { checkout.value.order }
        val tree = ComposeTree { PurchaseRoute("monthly", {}, {}, {}, {}) }
        tree.tap("GRAM")
        val order = await { checkout.value.order?.takeIf { it.chain == "ton" } }
        await { tree.shows(order.payAddress).takeIf { it } }
        assertTrue(tree.shows("Telegram Wallet"))
    }

    /** The app's container, signed in to the stand-in backend by an email code. */
    private fun signedIn(): AppContainer {
        Endpoints.api = backend.baseUrl
        val container = AppContainer.get(RuntimeEnvironment.getApplication())
        runBlocking {
            container.auth.sendEmailCode("payer@example.com", "en")
            container.auth.verifyEmailCode("payer@example.com", backend.codesSentTo("payer@example.com").last())
        }
        return container
    }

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
